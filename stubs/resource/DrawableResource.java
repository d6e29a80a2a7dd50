// Stand-in for Glide's drawable Resource: holds a decoded drawable.
package resource;

import android.graphics.drawable.Drawable;

public final class DrawableResource {
    private final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable get() {
        return this.drawable;
    }
}
