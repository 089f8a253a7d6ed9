// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// a settings flag and its default value.
package c.e.b.a.e.a;

public class x<T> {
    public final T a;

    public x(T defaultValue) {
        a = defaultValue;
    }
}
