/*
 * Commits the pending colours and palette indexes from the activity to the paint view, then closes
 * the dialog, so choices take effect only on confirm.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import java.util.Arrays;

class SaveSettingsListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	SaveSettingsListener(final MainActivity inActivity, final Dialog inDialog) {
		activity = inActivity;
		dialog = inDialog;
	}

	@Override
	public void onClick(final View v) {
		activity.paintView.primaryColor = activity.primaryColor;
		activity.paintView.secondaryColor = activity.secondaryColor;

		activity.paintView.primaryPattern = activity.primaryPaletteIndex;
		activity.paintView.secondaryPattern = activity.secondaryPaletteIndex;

		// Logs the primary index and its position in PatternIds: 203 logs position 2, while a
		// plain colour's 0 logs -1.
		Log.d("Pattern Value", activity.primaryPaletteIndex + " "
				+ Arrays.asList(PatternIds.patternIds).indexOf(activity.primaryPaletteIndex));

		dialog.dismiss();
	}

}
