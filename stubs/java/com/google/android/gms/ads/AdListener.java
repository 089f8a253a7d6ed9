// Stand-in for the Google Mobile Ads listener (outside code that can't be had).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
