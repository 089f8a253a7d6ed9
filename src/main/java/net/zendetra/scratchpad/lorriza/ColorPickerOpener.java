/*
 * Opens a colour picker with alpha and hex entry enabled. It starts at the primary or the
 * secondary colour, depending on the activity's colorChooserActive flag. Confirmation goes through
 * the dialog's new-colour panel to ColorPickerConfirm, which uses this opener's swatches and
 * activity.
 */
package net.zendetra.scratchpad.lorriza;

import android.view.View;

import com.lorriza.R;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.ColorPickerPanelView;

class ColorPickerOpener implements View.OnClickListener {
	final View primarySwatch;
	final View secondarySwatch;
	final MainActivity activity;

	ColorPickerOpener(final MainActivity ma, final View mSwatch, final View sSwatch) {
		activity = ma;
		primarySwatch = mSwatch;
		secondarySwatch = sSwatch;
	}

	@Override
	public void onClick(final View view) {
		ColorPickerDialog colorDialog;

		if (activity.colorChooserActive) {
			colorDialog = new ColorPickerDialog(view.getContext(), activity.primaryColor);
		} else {
			colorDialog = new ColorPickerDialog(view.getContext(), activity.secondaryColor);
		}

		colorDialog.setTitle(activity.getResources().getString(R.string.title_edit_color));
		colorDialog.setAlphaSliderVisible(true);
		colorDialog.setHexValueEnabled(true);

		colorDialog.show();

		// Looked up on the shown dialog; tapping this panel is what applies the colour.
		ColorPickerPanelView newColorPanel = (ColorPickerPanelView) colorDialog.findViewById(R.id.new_color_panel);
		newColorPanel.setOnClickListener(new ColorPickerConfirm(this, colorDialog));
	}

}
