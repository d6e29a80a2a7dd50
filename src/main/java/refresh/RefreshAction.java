/*
 * Bridges a swipe-to-refresh gesture on the starline screen to StarLineActivity.fetchStarlines;
 * the constructor's kind argument is accepted but never stored or read.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlavel.taraapp.starline.StarLineActivity;

/** Pull to refresh on the starline list (kind 4). */
public final class RefreshAction implements SwipeRefreshLayout.OnRefreshListener {
    public final StarLineActivity owner;

    public RefreshAction(int kind, StarLineActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        this.owner.fetchStarlines();
    }
}
