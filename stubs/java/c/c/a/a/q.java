// Stand-in for the Play billing client (outside code, obfuscated names kept as the app calls them):
// the connection to the billing service; reports the setup's end to its listener.
package c.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class q implements ServiceConnection {
    private final d_2 client;
    private final f listener;

    public q(d_2 client, f listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a_4 = 2;
        listener.a(s.l);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a_4 = 0;
    }
}
