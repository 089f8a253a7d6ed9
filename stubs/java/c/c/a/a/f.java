// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// the listener told how the billing setup ended.
package c.c.a.a;

public interface f {
    void a(g_2 result);
}
