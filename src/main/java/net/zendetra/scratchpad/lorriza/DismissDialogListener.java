/*
 * Closes the dialog supplied at construction whenever the view it is registered on is clicked.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;

// Reusable listener that dismisses the given dialog.
class DismissDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    DismissDialogListener(MainActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
