package com.torlavel.taraapp.mainproject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import i0.W_2;

/**
 * Header row holder; both view fields stay null until the creating code assigns them.
 */
public final class HeaderViewHolder extends W_2 {
    public LinearLayout contentLayout;
    public TextView titleView;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
