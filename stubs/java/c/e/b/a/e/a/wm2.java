// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the settings manager: one instance (e()), its lock b, whether it started (d) or finished (e),
// the waiting listeners a_4, the ads service c_4, the request configuration g and the status h.
package c.e.b.a.e.a;

import android.content.Context;

import c.e.b.a.a.x.b;
import c.e.b.a.a.x.c_2;

import java.util.ArrayList;
import java.util.List;

public class wm2 {
    private static wm2 instance;

    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public final List<c_2> a_4 = new ArrayList<>();
    public tl2 c_4;
    public final Object g = new Object();
    public bn2 h;

    public static synchronized wm2 e() {
        if (instance == null) {
            instance = new wm2();
        }
        return instance;
    }

    /** The initialization status. */
    public b a() {
        return h;
    }

    /** Connects to the ads service. */
    public void d(Context context) {
        c_4 = new tl2();
    }

    /** The ads service's version: none without Play services. */
    public String b() {
        return "";
    }

    /** The service's callback for the end of initialization. */
    public class a {
        public a(Object unused) {
        }
    }
}
