// Stand-in for the AppCompat action-mode fade-out listener (kind 2): hides the action bar view when its fade ends.
package host;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.callbacks.MultiCallback;

public final class FadeEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public FadeEndListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ActionModeHost host = (ActionModeHost) ((MultiCallback) owner).owner;
        host.actionView.setVisibility(View.GONE);
        host.fadeAnimator.setListener(null);
        host.fadeAnimator = null;
    }
}
