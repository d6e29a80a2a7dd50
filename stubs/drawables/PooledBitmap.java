// Stand-in for Glide BitmapResource: a bitmap together with the pool it belongs to.
package drawables;

import android.graphics.Bitmap;

import bitmaps.BitmapStore;

public final class PooledBitmap {
    public final BitmapStore store;
    public final Bitmap bitmap;

    public PooledBitmap(BitmapStore store, Bitmap bitmap) {
        this.store = store;
        this.bitmap = bitmap;
    }
}
