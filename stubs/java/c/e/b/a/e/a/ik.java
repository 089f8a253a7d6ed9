// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the main-thread handler.
package c.e.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public final class ik {
    public static final Handler b = new Handler(Looper.getMainLooper());

    private ik() {
    }
}
