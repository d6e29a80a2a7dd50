package com.torlavel.taraapp.mainproject;

import android.view.View;
import android.widget.TextView;

import i0.W_2;

/**
 * Two-text row holder; both fields stay null until the creating code assigns them.
 */
public final class TwoTextViewHolder extends W_2 {
    public TextView titleView;
    public TextView valueView;

    public TwoTextViewHolder(View view) {
        super(view);
    }
}
