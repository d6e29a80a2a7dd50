/*
 * Binds each GameBid in items to a bid_row card. The card shows the digit, with the close digit
 * after a dash when there is one, plus the pana and session, and the points. Each remove icon gets
 * a BidRemoveClickListener carrying this adapter and the row's position. items is the list passed
 * in, not a copy.
 */
package com.torlavel.taraapp.mainproject;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;

import java.util.ArrayList;

/**
 * The bids of a play screen, each row with a remove icon. listener is the play screen
 * (BidPlayHost) that BidRemoveClickListener updates.
 */
public final class BidAdapter extends RecyclerView.Adapter<BidRowHolder> {
    /**
     * The owner sets this after construction; its type is not checked here.
     */
    public Object listener;
    public final ArrayList<GameBid> items;

    public BidAdapter(ArrayList<GameBid> items) {
        this.items = items;
    }

    @Override
    public final BidRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_row, parent, false);
        BidRowHolder holder = new BidRowHolder(view);
        // The cast requires bid_row's root view to be a CardView.
        holder.cardView = (CardView) view;
        holder.titleView = view.findViewById(R.id.bid_digit);
        holder.subtitleView = view.findViewById(R.id.bid_type);
        holder.amountView = view.findViewById(R.id.bid_points);
        holder.iconView = view.findViewById(R.id.bid_remove);
        return holder;
    }

    @Override
    public final void onBindViewHolder(BidRowHolder holder, int position) {
        GameBid bid = items.get(position);
        // For example, digit "12" with an empty close digit shows "12", and with "34" shows "12 -
        // 34".
        holder.titleView.setText(bid.getDigitpana().isEmpty() ? bid.getDigit() : bid.getDigit() + " - " + bid.getDigitpana());
        holder.subtitleView.setText(bid.getPana() + " " + bid.getSession());
        holder.amountView.setText(bid.getPoint());
        // A new listener is made on every bind, holding the position as it was at bind time.
        holder.iconView.setOnClickListener(new BidRemoveClickListener(this, position, 0));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
