/*
 * Requests one permission when its radio becomes checked; unchecking does nothing, so no
 * permission is given up here. Kind indexes PermissionActivity.PERMISSIONS, and any index past its
 * end throws.
 */
package listeners;

import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import com.torlavel.taraapp.PermissionActivity;

/**
 * PermissionActivity's radios: checking one asks for its permission (0 audio, 1 call, the order of
 * PermissionActivity.PERMISSIONS) under code 111, whose denial shows the settings panel.
 */
public final class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PermissionActivity activity;
    public final int kind;

    public PermissionCheckListener(PermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The request is asynchronous: the answer comes back to the activity's result callback
        // under code 111, not to this listener.
        if (checked) {
            ActivityCompat.requestPermissions(activity, new String[]{PermissionActivity.PERMISSIONS[kind]}, 111);
        }
    }
}
