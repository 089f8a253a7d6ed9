/*
 * Closes the dialog, then acts on the mode: 1 finishes the activity, and any other value opens the
 * new-file dialog.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;

class ExitDialogListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	final int action;

	ExitDialogListener(final MainActivity ma, final Dialog inDialog, int mode) {
		activity = ma;
		dialog = inDialog;
		action = mode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (action == 1) {
			activity.finish();
		} else {
			activity.showNewFileDialog();
		}
	}
}
