/*
 * Click listener for the starline screen whose mode picks the action: mode 0 opens the results
 * screen on top of the current one, and any other mode acts as the back button.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.torlavel.taraapp.starline.StarLineActivity;
import com.torlavel.taraapp.starline.StarlineResultActivity;

/** StarLineActivity's buttons: 0 opens the results, 1 goes back. */
public final class StarLineClickListener implements View.OnClickListener {
    public final StarLineActivity activity;
    public final int mode;

    public StarLineClickListener(StarLineActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                activity.startActivity(new Intent(activity, StarlineResultActivity.class));
                return;
            default:
                activity.onBackPressed();
        }
    }
}
