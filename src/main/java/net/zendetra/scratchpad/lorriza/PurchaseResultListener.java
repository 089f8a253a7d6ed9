package net.zendetra.scratchpad.lorriza;

import android.util.Log;

import net.zendetra.scratchpad.lorriza.billing.IabResult;
import net.zendetra.scratchpad.lorriza.billing.Purchase;
import net.zendetra.scratchpad.lorriza.billing.PurchaseFinishedListener;

/**
 * Sets flags by SKU for a newly completed purchase. These SKU strings must match those in
 * QueryInventoryListener.
 */
class PurchaseResultListener implements PurchaseFinishedListener {

    final MainActivity activity;

    PurchaseResultListener(MainActivity a) {
        activity = a;
    }

    // Callback for when a purchase is finished
    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("Inapp", "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (activity.billing == null) return;

        if (result.isFailure()) {
            Log.d("Inapp", "Error purchasing: " + result);
            return;
        }

        Log.d("Inapp", "Purchase successful.");
        // purchase is read only after the failure check. An unknown SKU changes nothing.
        if (purchase.getSku().equals("dm_free_all")) {
            // bought all available addons; enable ad free and addons
            activity.adsRemoved = true;
            activity.featuresUnlocked = true;
        } else if (purchase.getSku().equals("dm_paint_addons")) {
            // bought paint addon pack; enable add-on features
            activity.featuresUnlocked = true;
        } else if (purchase.getSku().equals("dm_paint_adfree")) {
            activity.adsRemoved = true;
        }
    }
}
