/*
 * Finishes the owning activity when the exit dialog reports a click, whichever button it was.
 */
package com.torlavel.taraapp.dashbord;

import android.app.Activity;
import android.content.DialogInterface;

/** The app's "Really Exit?" yes button (kind 2): finishes MainActivity. */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final Activity owner;

    public ExitConfirmListener(int kind, Activity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.finish();
    }
}
