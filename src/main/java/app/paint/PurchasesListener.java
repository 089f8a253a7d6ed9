/*
 * Logs each purchase update the billing client reports, with the activity's class name, the
 * result's field a and the purchase list under the tag "Billing"; it changes no state and grants
 * nothing.
 */
package app.paint;

import android.app.Activity;
import android.util.Log;

import c.c.a.a.g_2;
import c.c.a.a.j;

import java.util.List;

/** Told of purchases made through the billing client. */
public class PurchasesListener implements j {

    /**
     * Used only for its class name in the log line.
     */
    private final Activity activity;

    public PurchasesListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 result, List<String> purchases) {
        Log.d("Billing", activity.getLocalClassName() + " purchases: " + result.a + " " + purchases);
    }
}
