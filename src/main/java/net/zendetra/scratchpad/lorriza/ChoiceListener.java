/*
 * Closes its dialog and opens the save dialog with the choice value fixed when the listener was
 * built, so one class can serve several buttons.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;

class ChoiceListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;
	final int choice;

	ChoiceListener(final MainActivity ma, final Dialog dialog, final int choice) {
		activity = ma;
		this.dialog = dialog;
		this.choice = choice;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showSaveFileDialog(choice);
	}
}
