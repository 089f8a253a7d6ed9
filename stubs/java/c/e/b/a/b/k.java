// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// its logger.
package c.e.b.a.b;

import android.util.Log;

public final class k {
    private k() {
    }

    public static void L2(String message) {
        Log.i("Ads", message);
    }

    public static void z2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
