/*
 * Requests a fresh ad whenever the shown one closes, by calling back into the activity's
 * loadAdRequest.
 */
package net.zendetra.scratchpad.lorriza;

class AdCloseHandler extends com.google.android.gms.ads.AdListener {
	final MainActivity activity;

	AdCloseHandler(final MainActivity ma) {
		super();
		activity = ma;
	}

	@Override
	public void onAdClosed() {
		activity.loadAdRequest();
	}
}
