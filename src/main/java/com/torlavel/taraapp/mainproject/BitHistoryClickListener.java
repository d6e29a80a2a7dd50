/*
 * Sends a click on the bid history screen to one action, chosen by a fixed mode: 0 shows an info
 * dialog, 1 goes back, 2 pages forward, and any other value pages back. Paging writes the
 * activity's offset and then reloads.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;

import holders.BindingHolder;

public final class BitHistoryClickListener implements View.OnClickListener{

    public final int mode;

    public final BitHistoeyActivity activity;

    public BitHistoryClickListener(BitHistoeyActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:
                new BindingHolder(10, false).show(activity);
                break;
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                activity.offset += activity.pageSize;
                activity.loadHistory();
                break;
            default:
                // Clamps at the first page: offset 100 becomes 50, while 50 or 30 becomes 0.
                activity.offset = activity.offset <= activity.pageSize ? 0 : activity.offset - activity.pageSize;
                activity.loadHistory();
                break;
        }
    }
}
