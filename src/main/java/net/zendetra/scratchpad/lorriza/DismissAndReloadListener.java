package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;

// Used to dismiss a dialog and start the purchase of all add-ons.
class DismissAndReloadListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    DismissAndReloadListener(MainActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed, then purchaseFreeAll starts. Nothing else runs here.
        dialog.dismiss();
        activity.purchaseFreeAll();
    }
}
