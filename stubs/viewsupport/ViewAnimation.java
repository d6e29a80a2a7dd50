// Stand-in for androidx ViewPropertyAnimatorCompat: drives the view's property animator.
package viewsupport;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimation {
    private final WeakReference<View> view;

    ViewAnimation(View view) {
        this.view = new WeakReference<>(view);
    }

    public void cancel() {
        View target = view.get();
        if (target != null) {
            target.animate().cancel();
        }
    }

    public void setAlpha(float alpha) {
        View target = view.get();
        if (target != null) {
            target.animate().alpha(alpha);
        }
    }

    /**
     * Takes an Animator.AnimatorListener and casts to it, unlike androidx, which takes a
     * ViewPropertyAnimatorListener and wraps it.
     */
    public void setListener(Object listener) {
        View target = view.get();
        if (target != null) {
            target.animate().setListener((Animator.AnimatorListener) listener);
        }
    }
}
