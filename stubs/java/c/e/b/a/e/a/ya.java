// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the adapter registry handed to the ads service.
package c.e.b.a.e.a;

public class ya {
}
