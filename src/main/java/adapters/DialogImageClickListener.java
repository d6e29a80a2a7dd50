/*
 * Handles taps on the contact-admin dialog's icons. Every tap first closes the dialog held in the
 * ImageDialogHolder, and kind 1 then opens the phone dialer with the admin number stored in
 * preferences under adminmobile.
 */
package adapters;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.AppPrefsUtils;
import app.callbacks.ImageDialogHolder;

import com.torlavel.taraapp.point.WithdrawPointActivity;

/** Icons of the contact-admin dialog on the withdraw screen: 0 (no) closes it, 1 (yes) dials the admin. */
public final class DialogImageClickListener implements View.OnClickListener {
    public final ImageDialogHolder holder;
    public final WithdrawPointActivity activity;
    public final int kind;

    public DialogImageClickListener(ImageDialogHolder holder, WithdrawPointActivity activity, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((Dialog) this.holder.dialog).dismiss();
        if (this.kind == 1) {
            // ACTION_DIAL only fills in the dialer. If no number is stored, the preference read
            // gives an empty string and the URI is just tel:+.
            this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + AppPrefsUtils.getString(this.activity, "adminmobile"))));
        }
    }
}
