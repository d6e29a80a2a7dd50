// Stand-in for androidx ViewGroupCompat: marks a group to be animated as a whole by transitions.
package viewsupport;

import android.view.ViewGroup;

public final class ViewGroupSupport {
    /**
     * This stub always passes true, while androidx's setTransitionGroup takes the flag as a second
     * argument.
     */
    public static void setTransitionGroup(ViewGroup viewGroup) {
        viewGroup.setTransitionGroup(true);
    }
}
