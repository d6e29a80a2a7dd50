/*
 * Deletes one bid when its row's remove control is clicked. It takes the bid at the stored
 * position from the adapter's items and removes it from the PlayActivity's bid list. It then
 * refreshes the adapter and the running total.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;

import java.util.ArrayList;

public final class BidRemoveClickListener implements View.OnClickListener {
    /**
     * The adapter whose items list and listener are read on each click.
     */
    public final BidAdapter host;
    public final int mode;
    /**
     * The row index looked up in the adapter's items at click time, so it must still be within
     * that list's size when the click arrives.
     */
    public final int position;

    private void removeBid(View view) {
        BidAdapter bidAdapter = this.host;
        BidPlayHost bidPlayHost = (BidPlayHost) bidAdapter.listener;
        // With no listener the click does nothing. A listener that is not a PlayActivity fails the
        // cast below.
        if (bidPlayHost != null) {
            GameBid bid = (GameBid) ((ArrayList) bidAdapter.items).get(this.position);
            PlayActivity playActivity = (PlayActivity) bidPlayHost;
            // remove(Object) drops the first element equal to the bid taken from the adapter's
            // items.
            playActivity.bids.remove(bid);
            playActivity.bidAdapter.notifyDataSetChanged();
            playActivity.updateTotal();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                removeBid(view);
                return;
        }
    }

    public BidRemoveClickListener(BidAdapter bidAdapter, int position, int mode) {
        this.mode = mode;
        this.host = bidAdapter;
        this.position = position;
    }
}
