/*
 * Listener for a message dialog's OK button: when the dialog reports the result "true" the dialog
 * is dismissed, and any other result leaves it showing.
 */
package actions;

import com.torlavel.taraapp.utils.ResultListener;

import dialogs.AlertDialogBuilder;

/** The OK of a message dialog whose reply needs no follow-up: on "true" the dialog is closed. */
public final class ActionCallback implements ResultListener {
    public final AlertDialogBuilder dialog;

    public ActionCallback(AlertDialogBuilder alertDialogBuilder, int kind) {
        this.dialog = alertDialogBuilder;
    }

    @Override
    public final void onResult(String result) {
        if (result.equals("true")) {
            this.dialog.dismiss();
        }
    }
}
