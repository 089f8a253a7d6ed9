/*
 * Applies a tapped pattern swatch to the primary or the secondary slot, depending on the radio
 * button. The slot's preview shows the pattern drawable, and its palette index becomes the pattern
 * id at the same position.
 */
package net.zendetra.scratchpad.lorriza;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

class PatternSwatchListener implements View.OnClickListener {

	final ArrayList<View> swatches;
	final RadioButton radioButton;
	final View primaryView;
	final View secondaryView;

	final MainActivity activity;

	PatternSwatchListener(final MainActivity ma, final ArrayList<View> inSwatches, final RadioButton inButton,
						  final View inView, final View inOtherView) {
		activity = ma;
		swatches = inSwatches;
		radioButton = inButton;
		primaryView = inView;
		secondaryView = inOtherView;
	}

	@Override
	public void onClick(final View v) {
		// The tapped view must be in swatches; its position indexes both patternDrawables and
		// patternIds, so position 2 gives id 203.
		int swatchPos = swatches.indexOf(v);
		if (radioButton.isChecked()) {
			primaryView.setBackgroundResource(BrushAssets.patternDrawables.get(swatchPos));
			activity.primaryPaletteIndex = PatternIds.patternIds[swatchPos];
			// A pattern slot also gets a fixed opaque colour: black for primary, white for
			// secondary.
			activity.primaryColor = 0xFF000000;
		} else {
			secondaryView.setBackgroundResource(BrushAssets.patternDrawables.get(swatchPos));
			activity.secondaryPaletteIndex = PatternIds.patternIds[swatchPos];
			activity.secondaryColor = 0xFFFFFFFF;
		}

	}

}
