/*
 * Handles taps on the passbook screen: type 0 goes back, 1 toggles screen orientation, 2 pages
 * forward and any other value pages back. Paging moves the activity's start offset by pageSize
 * before calling loadPassbook, so the reload reads the new offset.
 */
package app.point.menu;

import android.view.View;

import com.torlavel.taraapp.point.PassbookActivity;

public final class PassbookClickListener implements View.OnClickListener {
    public final int type;
    public final PassbookActivity activity;

    public PassbookClickListener(PassbookActivity passbookActivity, int type) {
        this.type = type;
        this.activity = passbookActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1: {
                PassbookActivity passbookActivity = this.activity;
                // When hasMore is true the screen asks for orientation 0 (landscape); when false
                // it asks for 1 (portrait). The flag then flips, so the next tap does the
                // opposite.
                if (passbookActivity.hasMore) {
                    passbookActivity.setRequestedOrientation(0);
                } else {
                    passbookActivity.setRequestedOrientation(1);
                }
                passbookActivity.hasMore = !passbookActivity.hasMore;
                return;
            }
            case 2: {
                PassbookActivity passbookActivity = this.activity;
                passbookActivity.start += passbookActivity.pageSize;
                passbookActivity.loadPassbook();
                return;
            }
            default: {
                PassbookActivity passbookActivity = this.activity;
                int start = passbookActivity.start;
                int pageSize = passbookActivity.pageSize;
                // start is raised to pageSize when it is at or below it, so the new offset is
                // never negative: start 5 with pageSize 10 gives 0, and start 30 gives 20.
                if (start <= pageSize) {
                    start = pageSize;
                }
                passbookActivity.start = start - pageSize;
                passbookActivity.loadPassbook();
                return;
            }
        }
    }
}
