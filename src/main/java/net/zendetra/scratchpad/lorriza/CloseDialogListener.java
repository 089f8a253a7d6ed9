/*
 * Closes the dialog given to the constructor whenever the view this is registered on is clicked,
 * whichever view that is.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;

// Dismisses the given dialog.
class CloseDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    CloseDialogListener(MainActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
