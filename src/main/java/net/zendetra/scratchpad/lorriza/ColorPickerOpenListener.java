/*
 * Opens a color picker seeded with the activity's highlightColor, with an alpha slider and hex
 * entry. It wires the picker's new-color panel to a ColorPickedListener, which saves the pick and
 * recolors swatchView.
 */
package net.zendetra.scratchpad.lorriza;

import android.view.View;

import com.lorriza.R;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.ColorPickerPanelView;

// Reusable listener handles loading a new color picker.
class ColorPickerOpenListener implements View.OnClickListener {

    final MainActivity activity;
    final View swatchView;

    ColorPickerOpenListener(MainActivity a, View v) {
        activity = a;
        swatchView = v;
    }

    @Override
    public void onClick(View v) {
        // v used for context.
        ColorPickerDialog picker = new ColorPickerDialog(v.getContext(), activity.highlightColor);
        picker.setTitle(activity.getResources().getString(R.string.title_edit_color));
        picker.setAlphaSliderVisible(true);
        picker.setHexValueEnabled(true);
        picker.show();

        // The panel is fetched from the shown dialog. Its click listener commits the color, and
        // passing this gives it access to activity and swatchView.
        ColorPickerPanelView pickerView = (ColorPickerPanelView)picker.findViewById(R.id.new_color_panel);
        pickerView.setOnClickListener(new ColorPickedListener(this, picker));
    }
}
