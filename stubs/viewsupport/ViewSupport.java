// Stand-in for androidx ViewCompat: one ViewAnimation per view, kept in a weak map.
package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap<View, ViewAnimation> tags = new WeakHashMap<>();

    public static ViewAnimation animate(View view) {
        ViewAnimation animation = tags.get(view);
        if (animation == null) {
            animation = new ViewAnimation(view);
            tags.put(view, animation);
        }
        return animation;
    }
}
