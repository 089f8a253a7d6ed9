/*
 * Applies the new-canvas dialog. It copies the entered title and both seek bar sizes into the
 * paint view and fills the background with the activity's highlight colour, then closes the dialog
 * and redraws.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.lorriza.R;

class CanvasSizeListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	CanvasSizeListener(final MainActivity ma, final Dialog inDialog) {
		activity = ma;
		dialog = inDialog;
	}

	@Override
	public void onClick(final View v) {

		EditText file = (EditText) dialog.findViewById(R.id.filename);
		activity.paintView.title = file.getText().toString();

		SeekBar widthSeek = (SeekBar) dialog.findViewById(R.id.canvas_width);
		SeekBar heightSeek = (SeekBar) dialog.findViewById(R.id.canvas_height);

		// Progress starts at 0, so adding 1 keeps each side at least one pixel; progress 799 gives
		// 800.
		activity.paintView.canvasWidth = widthSeek.getProgress() + 1;
		activity.paintView.canvasHeight = heightSeek.getProgress() + 1;

		activity.paintView.setCanvasBackgroundColor(activity.highlightColor);

		dialog.dismiss();
		activity.paintView.invalidate();
	}

}
