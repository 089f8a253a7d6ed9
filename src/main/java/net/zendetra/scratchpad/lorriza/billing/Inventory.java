package net.zendetra.scratchpad.lorriza.billing;

import java.util.HashMap;
import java.util.Map;

/** The items owned, by SKU. */
public class Inventory {

	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/** The purchase of the SKU, or null when it is not owned. */
	public Purchase getPurchase(final String sku) {
		return purchases.get(sku);
	}
}
