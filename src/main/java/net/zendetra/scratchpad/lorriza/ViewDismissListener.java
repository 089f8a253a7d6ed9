/*
 * Starts the camera through CameraHelper, using the activity from the stored view's context rather
 * than the clicked view, then closes the dialog. The cast needs that context to be an Activity.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

// Launches the camera from the view's activity and dismisses the dialog.
class ViewDismissListener implements View.OnClickListener {

    final MainActivity activity;
    final View view;
    final Dialog dialog;

    ViewDismissListener(MainActivity a, View v, Dialog d) {
        activity = a;
        view = v;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        CameraHelper.launchCamera((Activity) view.getContext());
        dialog.dismiss();
    }
}
