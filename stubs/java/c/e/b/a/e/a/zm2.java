// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the SDK's start-up task handed to the ads service.
package c.e.b.a.e.a;

import android.content.Context;

public class zm2 {
    public zm2(wm2 manager, Context context) {
    }
}
