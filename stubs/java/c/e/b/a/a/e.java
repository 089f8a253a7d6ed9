// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// an ad request and its builder.
package c.e.b.a.a;

public class e {
    public e(a builder) {
    }

    public static class a {
    }
}
