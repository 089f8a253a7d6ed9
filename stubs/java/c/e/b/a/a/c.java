// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the ad listener; closing an ad calls a().
package c.e.b.a.a;

public abstract class c {
    public void a() {
    }
}
