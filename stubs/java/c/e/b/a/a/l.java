// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the interstitial ad: its unit id, listener and whether an ad is loaded. No ad server is
// reached, so a load only marks it loaded and nothing is ever shown.
package c.e.b.a.a;

import android.content.Context;

public class l {
    public String unitId;
    public c listener;
    public boolean loaded;

    public l(Context context) {
    }

    public void c(String adUnitId) {
        unitId = adUnitId;
    }

    public void a(e request) {
        loaded = true;
    }

    public void b(c adListener) {
        listener = adListener;
    }
}
