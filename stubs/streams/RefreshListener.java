// Stand-in for Glide Downsampler.DecodeCallbacks: before bounds are decoded, and after the bitmap is decoded.
package streams;

import android.graphics.Bitmap;

import bitmaps.BitmapPool;

public interface RefreshListener {
    void onRefresh();

    void deliverBitmap(BitmapPool bitmapPool, Bitmap bitmap);
}
