/*
 * Builds its Dialog only when show(Activity) runs, so dialog is null until then and dismiss fails
 * before that. show picks the layout by listener type. The plain layout routes OK to onClick, and
 * the picker routes open, close and cancel to DialogButtonClickListener kinds 1, 2 and 0. attach
 * is the same as show(Activity), while the no-argument show only dismisses.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.mainproject.DialogButtonClickListener;
import com.torlavel.taraapp.utils.ResultListener;
import com.torlavel.taraapp.utils.SessionPickListener;

/**
 * The app's message dialog: the message and an OK button that closes it and reports the status to
 * listener and dismissCallback. With a SessionPickListener as listener when shown, it is the
 * OPEN/CLOSE session picker instead.
 */
public final class AlertDialogBuilder implements View.OnClickListener {
    public final String message;
    public final String status;
    public Object listener;
    public Object dismissCallback;
    public Dialog dialog;

    public AlertDialogBuilder(String message, String status) {
        this.message = message;
        this.status = status;
    }

    public final void show(Activity activity) {
        dialog = new Dialog(activity);
        // Window feature 1 is no title. setCancelable(false) stops back presses and outside taps
        // from closing the dialog, so only a button can.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        View ok = dialog.findViewById(R.id.dialog_ok);
        // listener is checked when show runs, so it must be set before show, as PlayActivity does.
        if (listener instanceof SessionPickListener) {
            ok.setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_sessions).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dialog_open).setOnClickListener(new DialogButtonClickListener(this, 1));
            dialog.findViewById(R.id.dialog_close).setOnClickListener(new DialogButtonClickListener(this, 2));
            dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new DialogButtonClickListener(this, 0));
        } else {
            ok.setOnClickListener(this);
        }
        dialog.show();
    }

    public final void attach(Activity activity) { show(activity); }

    public final void dismiss() {
        dialog.dismiss();
    }

    /** Closes the dialog (DialogResultListener calls it on "true"). */
    public final void show() { dismiss(); }

    @Override
    public final void onClick(View view) {
        // The dialog closes before any listener runs, so a listener may open another dialog.
        dismiss();
        // Each of listener and dismissCallback that is a ResultListener hears the status through
        // all three methods, and null or other objects are skipped.
        for (Object target : new Object[]{listener, dismissCallback}) {
            if (target instanceof ResultListener) {
                ResultListener resultListener = (ResultListener) target;
                resultListener.onResult(status);
                resultListener.handleSubmit(status);
                resultListener.onStatusTrue(status);
            }
        }
    }
}
