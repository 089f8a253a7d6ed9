package net.zendetra.scratchpad.lorriza;

import android.util.Log;

import net.zendetra.scratchpad.lorriza.billing.IabResult;
import net.zendetra.scratchpad.lorriza.billing.Inventory;
import net.zendetra.scratchpad.lorriza.billing.Purchase;
import net.zendetra.scratchpad.lorriza.billing.PurchaseListener;

/**
 * Sets the unlock flags from owned purchases. Flags are only ever set true here, so a missing
 * purchase never clears one.
 */
class QueryInventoryListener implements PurchaseListener {

    final MainActivity activity;

    QueryInventoryListener(MainActivity a) {
        activity = a;
    }

    // Listener that's called when we finish querying the items and subscriptions we own.
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        Log.d("Inapp", "Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (activity.billing == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            Log.d("Inapp", "Failed to query inventory: " + result);
            return;
        }

        Log.d("Inapp", "Query inventory was successful.");

        // Do we have the ad-free upgrades?
        Purchase freeAllPurchase = inventory.getPurchase("dm_free_all");
        // dm_free_all sets both flags. The checks below can only add to them, so their order does
        // not matter.
        Boolean freeAll = Boolean.valueOf((freeAllPurchase) != null);
        if (freeAll.booleanValue()) {
            activity.adsRemoved = true;
            activity.featuresUnlocked = true;
        }

        // Do we have paint add-on upgrades?
        Purchase paintAddonsPurchase = inventory.getPurchase("dm_paint_addons");
        Boolean addonsPurchased = Boolean.valueOf((paintAddonsPurchase) != null);
        if (addonsPurchased.booleanValue()) {
            activity.featuresUnlocked = true;
        }

        // Do we have ad free upgrades?
        Purchase adFreePurchase = inventory.getPurchase("dm_paint_adfree");
        Boolean adFreePurchased = Boolean.valueOf((adFreePurchase) != null);
        if (adFreePurchased.booleanValue()) {
            activity.adsRemoved = true;
        }

        Log.d("Inapp", "Initial inventory query finished; enabling main UI.");
    }
}
