package net.zendetra.scratchpad.lorriza.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * In-app billing over the Play Store's billing service (version 3, in-app items). The service is
 * asked for at each call, since it is bound, and lost, outside this class.
 */
public class BillingHelper {

	/** Gives the bound billing service, or null while there is none. */
	public interface ServiceSource {
		IInAppBillingService billingService();
	}

	static final int API_VERSION = 3;
	static final int UNAVAILABLE = 3;
	static final int ERROR = 6;

	final Activity activity;
	final ServiceSource source;
	int purchaseRequestCode;
	PurchaseFinishedListener purchaseListener;

	public BillingHelper(final Activity activity, final ServiceSource source) {
		this.activity = activity;
		this.source = source;
	}

	/** Checks that the service supports in-app items. */
	public void startSetup(final SetupListener listener) {
		IInAppBillingService service = source.billingService();
		if (service == null) {
			listener.onSetupFinished(new IabResult(UNAVAILABLE, "Billing service unavailable on device."));
			return;
		}
		try {
			int response = service.isBillingSupported(API_VERSION, activity.getPackageName(), "inapp");
			listener.onSetupFinished(new IabResult(response, response == 0 ? "Setup successful." : "Billing not supported."));
		} catch (RemoteException e) {
			listener.onSetupFinished(new IabResult(ERROR, "Remote exception during setup."));
		}
	}

	/** Asks the service which items are owned. */
	public void queryInventory(final PurchaseListener listener) {
		Inventory inventory = new Inventory();
		IInAppBillingService service = source.billingService();
		if (service == null) {
			listener.onQueryInventoryFinished(new IabResult(UNAVAILABLE, "Billing service unavailable on device."), inventory);
			return;
		}
		try {
			Bundle owned = service.getPurchases(API_VERSION, activity.getPackageName(), "inapp", null);
			int response = owned.getInt("RESPONSE_CODE");
			ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			if (response == 0 && skus != null) {
				for (String sku : skus) {
					inventory.purchases.put(sku, new Purchase(sku));
				}
			}
			listener.onQueryInventoryFinished(new IabResult(response, "Inventory refreshed."), inventory);
		} catch (RemoteException e) {
			listener.onQueryInventoryFinished(new IabResult(ERROR, "Remote exception while refreshing inventory."), inventory);
		}
	}

	/**
	 * Starts the Play Store's purchase screen for the SKU; its result comes back through
	 * handleActivityResult with the same request code.
	 */
	public void launchPurchaseFlow(final String sku, final int requestCode, final PurchaseFinishedListener listener) {
		IInAppBillingService service = source.billingService();
		if (service == null) {
			listener.onPurchaseFinished(new IabResult(UNAVAILABLE, "Billing service unavailable on device."), null);
			return;
		}
		try {
			Bundle buy = service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, "inapp", "");
			int response = buy.getInt("RESPONSE_CODE");
			PendingIntent intent = buy.getParcelable("BUY_INTENT");
			if (response != 0 || intent == null) {
				listener.onPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
				return;
			}
			purchaseRequestCode = requestCode;
			purchaseListener = listener;
			activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			listener.onPurchaseFinished(new IabResult(ERROR, "Failed to send intent."), null);
		}
	}

	/**
	 * Hands the purchase screen's result to the purchase's listener; false for any other request.
	 * The result names the bought SKU in the extra "productId".
	 */
	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (purchaseListener == null || requestCode != purchaseRequestCode) {
			return false;
		}
		PurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		int response = data == null ? ERROR : data.getIntExtra("RESPONSE_CODE", 0);
		String sku = data == null ? null : data.getStringExtra("productId");
		if (resultCode == Activity.RESULT_OK && response == 0 && sku != null) {
			listener.onPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
		} else {
			listener.onPurchaseFinished(new IabResult(resultCode == Activity.RESULT_OK ? response : 1,
					"Purchase not completed."), null);
		}
		return true;
	}
}
