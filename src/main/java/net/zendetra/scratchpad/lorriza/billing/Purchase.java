package net.zendetra.scratchpad.lorriza.billing;

/** A bought item, known by its SKU. */
public class Purchase {

	final String sku;

	public Purchase(final String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + sku;
	}
}
