// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the SDK's mediation set-up.
package c.e.b.a.e.a;

import android.content.Context;

public class ra {
    public static ra b;

    public void a(Context context, String settings) {
    }
}
