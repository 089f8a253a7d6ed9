// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// a billing result, its response code and message.
package c.c.a.a;

public class g_2 {
    public final int a;
    public final String b;

    public g_2(int code, String message) {
        a = code;
        b = message;
    }
}
