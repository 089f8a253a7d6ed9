// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// the receiver of purchase-update broadcasts, handing them to the purchases listener.
package c.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class v extends BroadcastReceiver {
    public final j a;
    /** Whether it is registered. */
    public boolean b;
    public final w c_4;

    v(w owner, j listener) {
        c_4 = owner;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<String> purchases = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        a.a(new g_2(intent.getIntExtra("RESPONSE_CODE", 6), ""),
                purchases == null ? new ArrayList<String>() : purchases);
    }
}
