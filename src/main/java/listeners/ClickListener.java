/*
 * Dismiss or back-button listener shared by many screens. Kind decides how target is cast, so the
 * target passed in must match the kind or the cast throws on the first click.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.callbacks.ImageDialogHolder;
import bidsummary.BidSummaryDialog;
import dialogs.DialogHolder;

/**
 * Kinds 2 (ChartActivity) closes the screen; 4 and 11 close the holder's dialog; 6 and 12 close the
 * bid summary; every other kind is a screen's back button.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Finishing ends the screen at once, skipping any back handling the activity has.
            case 2:
                ((Activity) this.target).finish();
                return;
            case 4:
                ((Dialog) ((ImageDialogHolder) this.target).dialog).dismiss();
                return;
            case 6:
            case 12:
                ((BidSummaryDialog) this.target).dialog.dismiss();
                return;
            case 11:
                ((Dialog) ((DialogHolder) this.target).dialog).dismiss();
                return;
            // A back press lets the activity run its own back handling before it closes.
            default:
                ((Activity) this.target).onBackPressed();
        }
    }
}
