package app.paint;

import c.c.a.a.d_2;

/** The app's billing client, set up by MainActivity. */
public final class Billing {

    public static final Billing INSTANCE = new Billing();

    public static d_2 billingClient;

    private Billing() {
    }
}
