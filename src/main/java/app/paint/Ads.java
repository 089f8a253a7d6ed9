package app.paint;

import c.e.b.a.a.l;

/** The app's interstitial ad, made and loaded by the canvas. */
public final class Ads {

    public static l mInterstitialAd;

    private Ads() {
    }
}
