/*
 * Writes a notification switch's state to shared preferences as an int each time it changes.
 */
package app.jackpot;

import android.content.Context;
import android.widget.CompoundButton;

import app.callbacks.AppPrefsUtils;

/** Stores the notification switch of KingJackpotActivity (kind 0) or StarLineActivity (kind 1) as 1 (on) or 0. */
public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Object activity;
    public final int kind;

    public NotificationToggleListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // activity must be a Context. Kind 0 writes jackpot_notification and any other kind writes
        // starline_notification. apply() saves in the background.
        AppPrefsUtils.getPrefs((Context) activity).edit()
                .putInt(kind == 0 ? "jackpot_notification" : "starline_notification", checked ? 1 : 0).apply();
    }
}
