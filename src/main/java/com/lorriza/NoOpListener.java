/*
 * Callback that ignores the initialization status it receives; PaintCanvas queues its shared
 * INSTANCE during ads setup.
 */
package com.lorriza;

import c.e.b.a.a.x.b;
import c.e.b.a.a.x.c_2;

public final class NoOpListener implements c_2 {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void a(b initializationStatus) {
    }
}
