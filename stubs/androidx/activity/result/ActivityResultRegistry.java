// Stand-in for androidx ActivityResultRegistry: hands out launchers and routes activity results to their callbacks.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.ArrayList;

public final class ActivityResultRegistry {
    private static final int FIRST_REQUEST_CODE = 0x10000;
    private final Activity activity;
    private final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    // register(key, lifecycleOwner, contract, callback): each launcher gets its own request code.
    public ActivityResultLauncher register(String key, Object owner, StartActivityForResult contract, ActivityResultCallback callback) {
        // Key and owner are ignored here. androidx keys launchers by key and picks random request
        // codes.
        ActivityResultLauncher launcher = new ActivityResultLauncher(activity, FIRST_REQUEST_CODE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index < 0 || index >= launchers.size()) {
            return false;
        }
        launchers.get(index).deliver(resultCode, data);
        return true;
    }
}
