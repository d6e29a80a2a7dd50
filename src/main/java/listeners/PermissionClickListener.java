/*
 * Handles the permission screen's two buttons. Kind 0 asks for the whole list in one system
 * prompt, and any other kind sends the user to the settings page for this app, identified by its
 * package name.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.torlavel.taraapp.PermissionActivity;

/**
 * PermissionActivity's buttons: 0 asks for every permission under code 101 (whose result re-runs
 * checkAndNavigate), 1 opens the app's system settings page (onResume re-checks on return).
 */
public final class PermissionClickListener implements View.OnClickListener {

    public final PermissionActivity activity;
    public final int kind;

    public PermissionClickListener(PermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ActivityCompat.requestPermissions(activity, PermissionActivity.PERMISSIONS, 101);
            return;
        }
        // The package URI makes the settings screen open on this app's own details rather than the
        // app list.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
