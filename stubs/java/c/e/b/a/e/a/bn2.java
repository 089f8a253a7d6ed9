// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the initialization status reported without Play services.
package c.e.b.a.e.a;

import c.e.b.a.a.x.b;

public class bn2 implements b {
    public bn2(wm2 manager) {
    }
}
