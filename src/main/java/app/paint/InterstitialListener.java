package app.paint;

import c.e.b.a.a.c;
import c.e.b.a.a.e;

/** Loads the next interstitial when one is closed. */
public class InterstitialListener extends c {

    @Override
    public void a() {
        Ads.mInterstitialAd.a(new e(new e.a()));
    }
}
