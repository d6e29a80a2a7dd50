/*
 * Deferred splash step: when run, it passes its SplashLayout to the static checkPermissions; the
 * kind argument is ignored.
 */
package tasks;

import com.torlavel.taraapp.SplashLayout;

/** Runs the splash screen's permission check and routing (kind 5). */
public final class SplashRunnable implements Runnable {
    public final SplashLayout owner;

    public SplashRunnable(int kind, SplashLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SplashLayout.checkPermissions(this.owner);
    }
}
