package app.paint;

import android.app.Activity;
import android.util.Log;

import c.c.a.a.f;
import c.c.a.a.g_2;

/** Told how the billing setup ended; without a Play Store that is "unavailable". */
public class BillingSetupListener implements f {

    private final Activity activity;

    public BillingSetupListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 result) {
        Log.d("Billing", activity.getLocalClassName() + " billing setup: " + result.a + " " + result.b);
    }
}
