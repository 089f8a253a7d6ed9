// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the SDK's initialization status.
package c.e.b.a.a.x;

public interface b {
}
