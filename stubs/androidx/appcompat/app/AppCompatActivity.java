// Stand-in for androidx AppCompatActivity: fragment manager, activity-result registry and back navigation.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicInteger;

public class AppCompatActivity extends Activity {
    private final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
    private final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public ActivityResultLauncher registerForActivityResult(StartActivityForResult contract, ActivityResultCallback callback) {
        return activityResultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), this, contract, callback);
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public void onBackPressed() {
        // Pops only while more than one entry is on the stack, so with a single entry back
        // finishes the activity. androidx pops whenever the back stack has any entry.
        if (fragmentManager.mBackStack != null && fragmentManager.mBackStack.size() > 1) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.stateSaved = true;
    }
}
