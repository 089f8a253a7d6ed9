// Stand-in for the mobile ads SDK (outside code, obfuscated names kept as the app calls them):
// the ads service. Without Play services it has nothing to set up, so its calls do nothing.
package c.e.b.a.e.a;

import android.os.RemoteException;

public class tl2 {
    public void G0(wm2.a callback) throws RemoteException {
    }

    public void I4(ya registry) throws RemoteException {
    }

    public void D0() throws RemoteException {
    }

    public void t6(String settings, c.e.b.a.c.b<?> task) throws RemoteException {
    }
}
