/*
 * One listener per contact icon, with kind picking which intent to start. The phone and email are
 * read from the activity at click time, so they reflect the latest contact reply, while the chat
 * number comes from stored prefs.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.AppPrefsUtils;

import com.torlavel.taraapp.ContactUsActivity;

/**
 * ContactUsActivity's icons: 0 back, 1 call the phone, 2 WhatsApp chat with pref whatsapp_no1,
 * 3 mail the email. Numbers are stored with the country code and no "+".
 */
public final class ActionClickListener implements View.OnClickListener {

    public final ContactUsActivity activity;
    public final int kind;

    public ActionClickListener(ContactUsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // ACTION_CALL dials straight away rather than opening the dialer, and it needs the
                // call permission that PermissionActivity asks for.
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + activity.phone)));
                return;
            case 2:
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://wa.me/" + AppPrefsUtils.getString(activity, "whatsapp_no1"))));
                return;
            default:
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.email)));
        }
    }
}
