// Stand-in for androidx ActivityResultLauncher: starts the contract's intent for a result and delivers the parsed result.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

public final class ActivityResultLauncher<I> {
    private final Activity activity;
    private final int requestCode;
    private final StartActivityForResult contract;
    private final ActivityResultCallback callback;

    ActivityResultLauncher(Activity activity, int requestCode, StartActivityForResult contract, ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(I input) {
        // Calls startActivityForResult directly, unlike androidx, which dispatches the launch
        // through the ActivityResultRegistry.
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }

    void deliver(int resultCode, Intent data) {
        callback.onActivityResult(contract.parseResult(resultCode, data));
    }
}
