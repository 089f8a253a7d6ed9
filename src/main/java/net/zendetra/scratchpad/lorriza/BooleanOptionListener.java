package net.zendetra.scratchpad.lorriza;

import android.widget.CompoundButton;

// Mirrors the checkbox state into the paint view's option flag.
class BooleanOptionListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    BooleanOptionListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // antiAlias follows every change of the checkbox, including changes made by setChecked in code.
        if(isChecked) {
            activity.paintView.antiAlias = true;
        } else {
            activity.paintView.antiAlias = false;

        }
    }
}
