// Stand-in for Glide ExceptionPassthroughInputStream's state: the IOException the stream met, if any.
package errors;

import java.io.IOException;

public final class ErrorHolder {
    public IOException error;
}
