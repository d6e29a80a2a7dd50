/*
 * Holds the card, icon and three text views of one bid row for a RecyclerView adapter. The
 * constructor assigns none of them, so they stay null until the code that builds the holder sets
 * them.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class BidRowHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView amountView;

    public BidRowHolder(View view) {
        super(view);
    }
}
