// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// the broadcast manager: the context and the purchase-update receiver.
package c.c.a.a;

import android.content.Context;

public class w {
    public final Context a;
    public final v b;

    w(Context context, j listener) {
        a = context;
        b = new v(this, listener);
    }
}
