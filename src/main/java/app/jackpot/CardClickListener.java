/*
 * Routes taps on the jackpot home cards by mode. Mode 0 shows the rules string in a dialog, and
 * every other mode starts the results activity.
 */
package app.jackpot;

import android.content.Intent;
import android.view.View;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.kingjackpot.KingJackporResultActivity;
import com.torlavel.taraapp.kingjackpot.KingJackpotActivity;

import dialogs.AlertDialogBuilder;

/** KingJackpotActivity's cards: 0 shows the rules, 1 opens the results. */
public final class CardClickListener implements View.OnClickListener {
    public final KingJackpotActivity activity;
    public final int mode;

    public CardClickListener(KingJackpotActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The second argument takes the place of the server status that
                // JackpotDataCallback passes, fixed at "true" here.
                new AlertDialogBuilder(activity.getString(R.string.jackpot_rules), "true").show(activity);
                return;
            // Any mode other than 0, not just 1, opens the results screen.
            default:
                activity.startActivity(new Intent(activity, KingJackporResultActivity.class));
        }
    }
}
