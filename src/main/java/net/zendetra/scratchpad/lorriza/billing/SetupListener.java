package net.zendetra.scratchpad.lorriza.billing;

/** Told when the billing setup has finished. */
public interface SetupListener {
	void onSetupFinished(IabResult result);
}
