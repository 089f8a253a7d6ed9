/*
 * Shows the height seek bar's value in the height label as progress plus one, matching the size
 * CanvasSizeListener applies, so progress 0 reads "1". Touch start and stop need no handling.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorriza.R;

class HeightSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity activity;
	final Dialog dialog;

	HeightSeekListener(final MainActivity ma, final Dialog inDialog) {
		activity = ma;
		dialog = inDialog;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		final TextView text = (TextView) dialog.findViewById(R.id.height_text);
		text.setText("" + (progress + 1));
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {

	}

}
