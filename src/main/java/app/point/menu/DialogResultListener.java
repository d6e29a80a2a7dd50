/*
 * Reacts to a string result by showing its AlertDialogBuilder only when the result equals "true";
 * any other string leaves the dialog unshown. Every type value, 0 through 9 and the default, runs
 * the same check, so type does not change the behaviour.
 */
package app.point.menu;

import com.torlavel.taraapp.utils.ResultListener;

import dialogs.AlertDialogBuilder;

public final class DialogResultListener implements ResultListener {
    /**
     * Picks a case in onResult, though every case acts the same.
     */
    public final int type;
    public final AlertDialogBuilder dialog;

    public DialogResultListener(AlertDialogBuilder alertDialogBuilder, int type) {
        this.type = type;
        this.dialog = alertDialogBuilder;
    }

    @Override
    public final void onResult(String result) {
        // The comparison is exact and case-sensitive, so "True" or " true" does not show the
        // dialog, and a null result throws NullPointerException from result.equals.
        switch (this.type) {
            case 0:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 1:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 2:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 3:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 4:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 5:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 6:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 7:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 8:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            case 9:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
            // Values outside 0 to 9, negatives included, land here with the same effect.
            default:
                if (result.equals("true")) {
                    this.dialog.show();
                    return;
                }
                return;
        }
    }
}
