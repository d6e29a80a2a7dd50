/*
 * Opens one of six point-related screens from the point menu, with each card mapped to an index
 * from 0 to 5. The fragment supplies both the context, through requireActivity, and the
 * startActivity call.
 */
package app.point.menu;

import android.content.Intent;
import android.view.View;

import com.torlavel.taraapp.point.AddPointActivity;
import com.torlavel.taraapp.point.AddbankDetailsActivity;
import com.torlavel.taraapp.point.BankChangesHistoryActiviy;
import com.torlavel.taraapp.point.FundDepositHistory;
import com.torlavel.taraapp.point.FundWithdrawHistory;
import com.torlavel.taraapp.point.WithdrawPointActivity;

public final class PointMenuClickListener implements View.OnClickListener {
    /**
     * 0 opens add points, 1 withdraw points, 2 add bank details, 3 deposit history and 4 withdraw
     * history. Any other value opens bank change history.
     */
    public final int index;
    public final PointMenuFragment owner;

    public PointMenuClickListener(PointMenuFragment owner, int i) {
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PointMenuFragment owner = this.owner;
        switch (this.index) {
            case 0:
                // requireActivity throws if the fragment is no longer attached, so a tap arriving
                // after detachment crashes rather than being ignored.
                owner.startActivity(new Intent(owner.requireActivity(), AddPointActivity.class));
                return;
            case 1:
                owner.startActivity(new Intent(owner.requireActivity(), WithdrawPointActivity.class));
                return;
            case 2:
                owner.startActivity(new Intent(owner.requireActivity(), AddbankDetailsActivity.class));
                return;
            case 3:
                owner.startActivity(new Intent(owner.requireActivity(), FundDepositHistory.class));
                return;
            case 4:
                owner.startActivity(new Intent(owner.requireActivity(), FundWithdrawHistory.class));
                return;
            default:
                owner.startActivity(new Intent(owner.requireActivity(), BankChangesHistoryActiviy.class));
                return;
        }
    }
}
