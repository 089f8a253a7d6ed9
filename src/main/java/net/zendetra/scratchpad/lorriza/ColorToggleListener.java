/*
 * Copies the toggle's checked state into colorChooserActive; true makes the picker and its confirm
 * step target the primary colour.
 */
package net.zendetra.scratchpad.lorriza;

import android.widget.CompoundButton;

class ColorToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	ColorToggleListener(final MainActivity ma) {
		activity = ma;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.colorChooserActive = isChecked;
	}

}
