// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the task that tells a listener the SDK's initialization status.
package c.e.b.a.e.a;

import c.e.b.a.a.x.c_2;

public class ym2 implements Runnable {
    private final wm2 manager;
    private final c_2 listener;

    public ym2(wm2 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.h);
    }
}
