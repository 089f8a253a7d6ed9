package net.zendetra.scratchpad.lorriza;

import android.widget.SeekBar;

// Sets the opacity from the seek bar.
class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    OpacitySeekListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress, from 0 up to the seek bar's max, goes into opacity with no scaling.
        activity.paintView.opacity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
