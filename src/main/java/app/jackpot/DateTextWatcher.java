/*
 * Reloads a results screen for whatever date text its field now holds. Only afterTextChanged acts;
 * the other two callbacks are empty. activity is typed Object so one class serves three screens,
 * and kind must match the activity's real class or the cast throws ClassCastException.
 */
package app.jackpot;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlavel.taraapp.kingjackpot.KingJackporResultActivity;
import com.torlavel.taraapp.mainproject.GameResultActivity;
import com.torlavel.taraapp.starline.StarlineResultActivity;

/** Reloads a results screen for the date its date field now shows (kinds 0 jackpot, 1 market, 3 starline). */
public final class DateTextWatcher implements TextWatcher {
    public final Object activity;
    public final int kind;

    public DateTextWatcher(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs on every edit, including each typed character, and passes the text on without
        // checking it is a complete date.
        switch (this.kind) {
            case 0:
                ((KingJackporResultActivity) activity).fetchResults(editable.toString());
                return;
            case 1:
                ((GameResultActivity) activity).loadResults(editable.toString());
                return;
            // Kind 3 and any value besides 0 and 1 are cast to StarlineResultActivity.
            default:
                ((StarlineResultActivity) activity).fetchResults(editable.toString());
        }
    }
}
