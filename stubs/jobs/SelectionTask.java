// Stand-in for androidx.core's merged Runnable (target, code, kind): kind 2 tells the callback the failure code.
package jobs;

import controllers.ViewController;

public final class SelectionTask implements Runnable {
    public final Object target;
    public final int code;
    public final int kind;

    public SelectionTask(Object target, int code, int kind) {
        this.target = target;
        this.code = code;
        this.kind = kind;
    }

    /**
     * Every kind reports onFailed here; kind is never read.
     */
    @Override
    public void run() {
        ((ViewController) this.target).onFailed(this.code);
    }
}
