// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// the listener told of updated purchases.
package c.c.a.a;

import java.util.List;

public interface j {
    void a(g_2 result, List<String> purchases);
}
