/*
 * Mirrors the text-width slider into the dialog's width_text label. It shows progress plus one, so
 * the lowest position reads 1.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorriza.R;

// Used to listen to the text width slider.
class TextWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;
    final Dialog dialog;

    TextWidthSeekListener(MainActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView tw = (TextView) dialog.findViewById(R.id.width_text);
        // The addition runs before the string join: progress 9 gives 10 and then "10", never "91".
        tw.setText(progress+1+""); // Min size is 1.
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
