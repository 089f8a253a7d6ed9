package net.zendetra.scratchpad.lorriza.billing;

/** Told when the query of owned items has finished. */
public interface PurchaseListener {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
