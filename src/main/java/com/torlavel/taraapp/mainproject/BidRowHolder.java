package com.torlavel.taraapp.mainproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import i0.W_2;

/**
 * Holds one bid row's views; the constructor only passes the row view up, leaving every field null
 * until assigned.
 */
public final class BidRowHolder extends W_2 {
    public CardView cardView;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView amountView;

    public BidRowHolder(View view) {
        super(view);
    }
}
