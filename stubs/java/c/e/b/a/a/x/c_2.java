// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the listener told when the SDK's initialization ends.
package c.e.b.a.a.x;

public interface c_2 {
    void a(b initializationStatus);
}
