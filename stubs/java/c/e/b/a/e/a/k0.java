// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the SDK's flags; R2 turns on its initialization, off without Play services.
package c.e.b.a.e.a;

import android.content.Context;

public final class k0 {
    public static final x<Boolean> R2 = new x<>(false);

    private k0() {
    }

    public static void a(Context context) {
    }
}
