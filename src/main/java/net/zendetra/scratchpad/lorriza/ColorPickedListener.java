/*
 * Commits the color chosen in a ColorPickerDialog. The picker's current color becomes the
 * activity's highlightColor, the swatch of the opening listener is repainted with it, and the
 * dialog closes.
 */
package net.zendetra.scratchpad.lorriza;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

// Handles closing the new color picker and setting the color swatch.
class ColorPickedListener implements View.OnClickListener {

    final ColorPickerOpenListener parentListener;
    final ColorPickerDialog pickerDialog;

    ColorPickedListener(ColorPickerOpenListener l, ColorPickerDialog p) {
        parentListener = l;
        pickerDialog = p;
    }

    @Override
    public void onClick(View v) {
        parentListener.activity.highlightColor = pickerDialog.getColor();
        parentListener.swatchView.setBackgroundColor(parentListener.activity.highlightColor);
        pickerDialog.dismiss();
    }
}
