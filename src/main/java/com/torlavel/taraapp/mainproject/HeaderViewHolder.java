/*
 * Holds a header row's content layout and title view. The constructor leaves both fields null for
 * the caller to fill.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout contentLayout;
    public TextView titleView;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
