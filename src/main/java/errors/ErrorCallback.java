/*
 * Retrofit callback whose outcome only goes to the log, tagged with its kind number: a reply logs
 * its body at info level, and a failure logs a warning with the throwable.
 */
package errors;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A reply nobody waits for (kind 12: IMB payment status); it is only logged. */
public final class ErrorCallback implements Callback {
    public final int kind;

    public ErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Log.i("ErrorCallback", this.kind + ": " + response.body());
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Log.w("ErrorCallback", this.kind + " failed", throwable);
    }
}
