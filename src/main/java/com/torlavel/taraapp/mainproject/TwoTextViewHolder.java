/*
 * Row holder with a title view and a value view, both left null by the constructor.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView valueView;

    public TwoTextViewHolder(View view) {
        super(view);
    }
}
