// Stand-in for gms MessengerCompat over an IMessengerCompat binder: keeps the binder it talks to.
package ipc;

import android.os.IBinder;

public final class IpcClient {
    public final IBinder binder;

    public IpcClient(IBinder binder) {
        this.binder = binder;
    }
}
