// Stand-in for Glide BitmapPool: takes back bitmaps for reuse.
package bitmaps;

import android.graphics.Bitmap;

/**
 * Only recycle is declared here; Glide's BitmapPool offers put, get and memory-trimming calls
 * instead.
 */
public interface BitmapPool {
    void recycle(Bitmap bitmap);
}
