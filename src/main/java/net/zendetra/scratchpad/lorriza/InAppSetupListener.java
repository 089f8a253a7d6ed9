package net.zendetra.scratchpad.lorriza;

import android.util.Log;

import net.zendetra.scratchpad.lorriza.billing.IabResult;
import net.zendetra.scratchpad.lorriza.billing.SetupListener;

class InAppSetupListener implements SetupListener {

	final MainActivity activity;

	InAppSetupListener(final MainActivity ma) {
		activity = ma;
	}

	@Override
	public void onSetupFinished(final IabResult result) {
		// On failure this only logs, and no inventory query is made.
		if (!result.isSuccess()) {
			// oh noes, there was a problem.
			Log.d("InApp", "Setup problem");
			return;
		}

		// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
		if (activity.billing != null) {
			Log.d("InApp", "Setup successful. Querying inventory.");
			// Results arrive in purchaseListener; this runs only when setup succeeded and billing
			// is set.
			activity.billing.queryInventory(activity.purchaseListener);
		}
	}
}
