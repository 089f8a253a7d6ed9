/*
 * Closes the given dialog before opening the activity's purchase dialog in its place.
 */
package net.zendetra.scratchpad.lorriza;

import android.app.Dialog;
import android.view.View;

class MenuDismissListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog; 

    MenuDismissListener(final MainActivity ma, final Dialog dialog) {
        activity = ma;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showPurchaseDialog();
    }

}
