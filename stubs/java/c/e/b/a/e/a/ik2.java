// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the SDK's shared objects, among them the flag reader f.
package c.e.b.a.e.a;

public class ik2 {
    public static final ik2 j = new ik2();
    public final g0 f = new g0();
}
