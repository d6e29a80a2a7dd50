// Stand-in for Glide ResourceEncoder: writes a resource to a file.
package encoding;

import java.io.File;

public interface FileEncoder {
    boolean encodeBitmap(Object data, File file, EncodeOptions options);

    int getSize(EncodeOptions options);
}
