// Stand-in for RecyclerView ViewBoundsCheck.Callback: the parent's usable range and each child's decorated bounds.
package layout;

import android.view.View;

public interface LayoutManagerHelper {
    int getStartAfterPadding();

    int getEndAfterPadding();

    View getChildAt(int index);

    int getDecoratedStart(View child);

    int getDecoratedEnd(View child);
}
