// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// its list helper.
package c.e.b.b;

import java.util.Collections;
import java.util.List;

public final class a {
    private a() {
    }

    /** A list of the one item. */
    public static <T> List<T> N(T item) {
        return Collections.singletonList(item);
    }
}
