// Stand-in for gms ApiException: the exception that carries a failed Status.
package apistatus;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends Exception {
    public final Status status;

    public StatusResult(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}
