// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the reader of flag values: with no server-side values, each flag has its default.
package c.e.b.a.e.a;

public class g0 {
    public <T> T a(x<T> flag) {
        return flag.a;
    }
}
