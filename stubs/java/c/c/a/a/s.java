// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// the results the client reports (0 ok, 3 billing unavailable, 5 developer error).
package c.c.a.a;

public final class s {
    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting.");
    public static final g_2 l = new g_2(0, "");
    public static final g_2 m = new g_2(5, "Client was already closed.");

    private s() {
    }
}
