/*
 * Applies a tapped colour swatch to the primary slot when the radio button is checked, else to the
 * secondary slot. It sets the preview colour and the activity colour, and resets the palette index
 * to 0 for a plain colour.
 */
package net.zendetra.scratchpad.lorriza;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

//OnClickListener that sets the current color based on 
//info from the swatches.
class SwatchListener implements View.OnClickListener {
	final MainActivity activity;
	final ArrayList<View> swatches;

	final RadioButton radioButton;
	final View fillView;
	final int[] colors;
	final View otherView;

	SwatchListener(final MainActivity ma, final ArrayList<View> inSwatches, final RadioButton inButton, final View inView,
				   final int[] inColors, final View inOtherView) {
		activity = ma;
		swatches = inSwatches;
		radioButton = inButton;
		fillView = inView;
		colors = inColors;
		otherView = inOtherView;
	}

	@Override
	public void onClick(final View v) {

		// The tapped view must be in swatches, with colors in the same order; position 3 takes
		// colors[3].
		int swatchPos = swatches.indexOf(v);
		if (radioButton.isChecked()) {
			fillView.setBackgroundColor(colors[swatchPos]);
			activity.primaryColor = colors[swatchPos];
			activity.primaryPaletteIndex = 0;
		} else {
			otherView.setBackgroundColor(colors[swatchPos]);
			activity.secondaryColor = colors[swatchPos];
			activity.secondaryPaletteIndex = 0;
		}

	}

}
