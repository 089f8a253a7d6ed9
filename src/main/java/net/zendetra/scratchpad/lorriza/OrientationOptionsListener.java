/*
 * Applies the options dialog on confirm. The orientation box locks the activity to landscape when
 * checked and to portrait otherwise, and the option box sets the paint view's antiAlias flag. The
 * dialog is dismissed last, after both checkboxes have been read.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.CheckBox;

// Applies the orientation and drawing option checkboxes, then closes the dialog.
class OrientationOptionsListener implements View.OnClickListener {

    final MainActivity activity;
    final CheckBox orientationBox;
    final CheckBox optionBox;
    final Dialog dialog;

    OrientationOptionsListener(MainActivity a, CheckBox o, CheckBox op, Dialog d) {
        activity = a;
        orientationBox = o;
        optionBox = op;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Either branch requests a fixed orientation, so after confirming, the screen is held in
        // one of the two.
        if(orientationBox.isChecked()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // antiAlias mirrors the option box. BooleanOptionListener sets the same flag.
        if(optionBox.isChecked()) {
            activity.paintView.antiAlias = true;
        } else {
            activity.paintView.antiAlias = false;
        }

        dialog.dismiss();
    }
}
