// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// the billing client: its connection state (0 disconnected, 1 connecting, 2 connected, 3 closed),
// library version, broadcast manager, context and service connection.
package c.c.a.a;

import android.content.Context;

public class d_2 {
    public int a_4;
    public final String b = "2.0.3";
    public final w d;
    public final Context e;
    public q g;

    public d_2(String accountId, Context context, j listener) {
        e = context.getApplicationContext();
        d = new w(e, listener);
    }

    /** Whether the client is connected to the billing service. */
    public boolean a() {
        return a_4 == 2;
    }
}
