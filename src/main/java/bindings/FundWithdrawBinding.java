/*
 * Groups the fund withdraw layout's back button, title and list as final fields. The constructor
 * takes the root view but does not keep it.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of fund_withdraw. */
public final class FundWithdrawBinding {
    public final ImageView backButton;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public FundWithdrawBinding(View root, ImageView backButton, TextView titleView, RecyclerView recyclerView) {
        this.backButton = backButton;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
}
