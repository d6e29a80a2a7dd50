// Stand-in for the gms pending result: a result still to come, which a failure status can settle.
package tasks;

import com.google.android.gms.common.api.Status;

public interface PendingResult {
    void forceFailureUnlessReady(Status status);
}
