/*
 * Saves the image under the typed name, as JPEG only when the JPEG option is checked, then follows
 * the mode. Mode 0 opens the new-file dialog, mode 1 finishes the activity, and any other value
 * just closes the dialog.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lorriza.R;

class SaveListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;
	final int mode;

	SaveListener(final MainActivity inActivity, final Dialog inDialog, final int actionId) {
		activity = inActivity;
		dialog = inDialog;
		mode = actionId;
	}

	@Override
	public void onClick(final View v) {
		String file = ((EditText) dialog.findViewById(R.id.savename)).getText().toString();
		boolean isJPEG = ((RadioGroup) dialog.findViewById(R.id.extension)).getCheckedRadioButtonId() == R.id.ext_JPEG;
		activity.saveImage(file, isJPEG);
		if (mode == 0) {
			activity.showNewFileDialog();
		} else if (mode == 1) {
			activity.finish();
		}
		dialog.dismiss();
	}
}
