/*
 * One click listener is shared by the history screen's buttons, with mode choosing the action. The
 * paging modes move the activity's startIndex by pageSize and only then call fetchHistory, so the
 * reload always reads the new offset.
 */
package handlers;

import android.view.View;

import com.torlavel.taraapp.starline.StarBitHistoryActivity;

import holders.BindingHolder;

/** StarBitHistoryActivity's buttons: 0 info dialog, 1 back, 2 next page, 3 previous page. */
public final class HistoryClickListener implements View.OnClickListener {
    public final StarBitHistoryActivity activity;
    public final int mode;

    public HistoryClickListener(StarBitHistoryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                new BindingHolder(10, false).show(activity);
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                activity.startIndex += activity.pageSize;
                activity.fetchHistory();
                return;
            default:
                // Any mode other than 0 to 2 pages back, clamped at zero: startIndex 10 with
                // pageSize 25 becomes 0, never -15.
                activity.startIndex = Math.max(0, activity.startIndex - activity.pageSize);
                activity.fetchHistory();
        }
    }
}
