/*
 * Handles the buttons of a session-choice dialog. Mode 0 only dismisses the dialog, mode 1 reports
 * "OPEN", and any other mode reports "CLOSE" to the builder's listener before dismissing.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;

import com.torlavel.taraapp.utils.SessionPickListener;

import dialogs.AlertDialogBuilder;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final AlertDialogBuilder host;
    public final int mode;

    private void dismissDialog(View view) {
        this.host.dialog.dismiss();
    }

    /**
     * The builder's listener must be a SessionPickListener. The choice is reported first and the
     * dialog is dismissed after, so the listener runs while the dialog is still showing.
     */
    private void selectOpen(View view) {
        ((SessionPickListener) this.host.listener).onSessionPicked("OPEN");
        this.host.dialog.dismiss();
    }

    private void selectClose(View view) {
        ((SessionPickListener) this.host.listener).onSessionPicked("CLOSE");
        this.host.dialog.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any mode other than 0 or 1 falls to the "CLOSE" choice.
        switch (this.mode) {
            case 0:
                dismissDialog(view);
                return;
            case 1:
                selectOpen(view);
                return;
            default:
                selectClose(view);
                return;
        }
    }

    public DialogButtonClickListener(AlertDialogBuilder alertDialogBuilder, int mode) {
        this.mode = mode;
        this.host = alertDialogBuilder;
    }
}
