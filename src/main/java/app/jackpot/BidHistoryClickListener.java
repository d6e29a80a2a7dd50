/*
 * Handles the bid history screen's four buttons by mode: an info dialog, back navigation, and
 * paging. Paging changes the activity's startOffset by endOffset and then calls fetchBids, so each
 * page change reloads from the new offset.
 */
package app.jackpot;

import android.view.View;

import com.torlavel.taraapp.kingjackpot.KingJackpotBidHistory;

import holders.BindingHolder;

/** KingJackpotBidHistory's buttons: 0 info dialog, 1 back, 2 next page, 3 previous page. */
public final class BidHistoryClickListener implements View.OnClickListener {
    public final KingJackpotBidHistory activity;
    public final int mode;

    public BidHistoryClickListener(KingJackpotBidHistory activity, int mode) {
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
                // Next page moves forward by endOffset, which acts as the page size here; for
                // example, 0 + 20 gives 20.
                activity.startOffset += activity.endOffset;
                activity.fetchBids();
                return;
            // Mode 3 and any other value not listed above land here.
            default:
                // Clamped at 0, so from 10 with a step of 20 it goes to 0 rather than -10.
                activity.startOffset = Math.max(0, activity.startOffset - activity.endOffset);
                activity.fetchBids();
        }
    }
}
