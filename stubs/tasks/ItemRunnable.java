// Stand-in for androidx.core's merged Runnable (target, data, kind): kind 14 hands the retrieved data to the callback.
package tasks;

import controllers.ViewController;

public final class ItemRunnable implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;

    public ItemRunnable(Object target, Object data, int kind, boolean unused) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ViewController) this.target).onRetrieved(this.data);
    }
}
