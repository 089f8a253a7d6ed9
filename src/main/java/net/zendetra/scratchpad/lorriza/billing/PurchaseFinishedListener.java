package net.zendetra.scratchpad.lorriza.billing;

/** Told when a purchase has finished; purchase is null unless it succeeded. */
public interface PurchaseFinishedListener {
	void onPurchaseFinished(IabResult result, Purchase purchase);
}
