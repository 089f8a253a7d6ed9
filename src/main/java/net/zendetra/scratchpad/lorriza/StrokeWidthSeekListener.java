package net.zendetra.scratchpad.lorriza;

import android.widget.SeekBar;

// Sets the stroke width from the seek bar.
class StrokeWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    StrokeWidthSeekListener(MainActivity a) {
        activity = a;
    }

    /**
     * Progress 0 gives strokeWidth = 1, so the stored width is always the progress plus one.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // prevent invisible stroke
        activity.paintView.strokeWidth = progress + 1;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
