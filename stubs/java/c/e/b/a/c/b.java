// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// a wrapper that hands an object to the ads service.
package c.e.b.a.c;

public class b<T> {
    public final T a;

    public b(T object) {
        a = object;
    }
}
