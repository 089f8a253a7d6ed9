/*
 * Ties the billing service connection to the activity. On connect it stores the service interface
 * and then starts billing setup, and on disconnect it clears that interface.
 */
package net.zendetra.scratchpad.lorriza;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingServiceConnection implements ServiceConnection {
	final MainActivity activity;

	BillingServiceConnection(final MainActivity inActivity) {
		activity = inActivity;
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder service) {
		activity.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
		activity.billing.startSetup(new InAppSetupListener(activity));
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		// Null marks the service as unavailable until the next connection.
		activity.billingService = null;
	}
}
