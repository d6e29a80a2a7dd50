/*
 * Joins the support items into one text and shows it as the message of a single dialog.
 */
package app.callbacks;

import android.app.AlertDialog;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.dashbord.MainActivity;

import java.util.ArrayList;

import screens.SupportItem;

/**
 * Shown when the user has no support ticket yet: the support questions and answers that
 * MainActivity loaded (ApiResponseCallback index 2), in one dialog.
 */
public final class ErrorPresenter {

    /** Kind 0 is the only one built. */
    public ErrorPresenter(int kind) {
    }

    public final void present(MainActivity activity, ArrayList supportItems) {
        StringBuilder text = new StringBuilder();
        for (Object entry : supportItems) {
            SupportItem item = (SupportItem) entry;
            // Each item becomes its title, a newline, its answer and a blank line; an empty list
            // gives a dialog with only the title.
            text.append(item.title).append('\n').append(item.answer).append("\n\n");
        }
        // A null button listener means OK simply closes the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.support_title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
