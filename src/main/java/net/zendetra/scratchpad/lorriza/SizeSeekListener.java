package net.zendetra.scratchpad.lorriza;

import android.widget.SeekBar;

// Sets the size from the seek bar.
class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    SizeSeekListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is stored with no offset, so offsetY can be 0, unlike the stroke width.
        activity.paintView.offsetY = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
