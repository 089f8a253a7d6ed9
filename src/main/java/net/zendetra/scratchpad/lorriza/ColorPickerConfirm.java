/*
 * Confirms a colour from the picker. Depending on colorChooserActive, it goes to the primary or
 * the secondary swatch and activity colour, and that slot's palette index resets to 0, which marks
 * a plain colour rather than a pattern.
 */
package net.zendetra.scratchpad.lorriza;

import android.view.View;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

class ColorPickerConfirm implements View.OnClickListener {

	final ColorPickerOpener opener;
	final ColorPickerDialog picker;

	ColorPickerConfirm(final ColorPickerOpener inOpener, final ColorPickerDialog inPicker) {
		opener = inOpener;
		picker = inPicker;
	}

	@Override
	public void onClick(final View v) {
		if (opener.activity.colorChooserActive) {
			opener.primarySwatch.setBackgroundColor(picker.getColor());
			opener.activity.primaryColor = picker.getColor();
			opener.activity.primaryPaletteIndex = 0;
		} else {
			opener.secondarySwatch.setBackgroundColor(picker.getColor());
			opener.activity.secondaryColor = picker.getColor();
			opener.activity.secondaryPaletteIndex = 0;
		}
		picker.dismiss();
	}

}
