/*
 * Row holder whose constructor only passes the view to RecyclerView.ViewHolder, so every view
 * field starts null until the creating code assigns it.
 */
package com.torlavel.taraapp.mainproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GameViewHolder extends RecyclerView.ViewHolder {

   public TextView gameNameView;
   public TextView pointsView;
   public TextView sessionView;
   public ImageView iconView;

   public TextView dateView;
   public TextView titleView;
   public TextView subtitleView;
   public TextView amountView;
   public TextView statusView;
   public TextView timeView;
   /**
    * Hides the superclass itemView field; read through this type it is null unless set.
    */
   public View itemView;

   public GameViewHolder(View itemView) {
      super(itemView);
   }

}
