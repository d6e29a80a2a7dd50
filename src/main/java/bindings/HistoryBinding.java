/*
 * Groups the bank changes history layout's back view, title and list as final fields. The
 * constructor takes the root view but does not keep it.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of activity_bank_changes_history. */
public final class HistoryBinding {
    public final ImageView backView;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public HistoryBinding(View root, ImageView backView, TextView titleView, RecyclerView recyclerView) {
        this.backView = backView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
}
