// Stand-in for androidx LinearLayoutManager: tells the RecyclerView stand-in its orientation and items per row.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;
    /**
     * Always vertical, with no horizontal option as androidx has.
     */
    final int orientation = VERTICAL;
    int spanCount = 1;

    public LinearLayoutManager(Context context) {
    }
}
