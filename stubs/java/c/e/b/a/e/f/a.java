// Stand-in for the Play services logging helper (outside code, obfuscated name kept).
package c.e.b.a.e.f;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
