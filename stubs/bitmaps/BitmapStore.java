// Stand-in for Glide's bitmap pool type held by a pooled bitmap resource.
package bitmaps;

public interface BitmapStore {
}
