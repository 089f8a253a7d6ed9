package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;

// Used to dismiss a dialog and run ad purchase.
class DismissAndRunListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    DismissAndRunListener(MainActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before purchaseAdFree runs. The clicked view is ignored.
        dialog.dismiss();
        activity.purchaseAdFree();
    }
}
