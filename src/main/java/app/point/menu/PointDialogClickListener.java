package app.point.menu;

import dialogs.DialogHolder;

import adapters.DialogImageClickListener;
import adapters.WithdrawClickListener;

import listeners.ClickListener;

import app.callbacks.DispatchHolder;
import app.callbacks.ImageDialogHolder;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.point.WithdrawPointActivity;

/**
 * Handles the withdraw screen's buttons: 0 goes back, 1 opens the image confirm dialog, and any
 * other index opens the amount entry dialog.
 */
public final class PointDialogClickListener implements View.OnClickListener {
    public final int index;
    public final WithdrawPointActivity activity;

    public PointDialogClickListener(WithdrawPointActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final WithdrawPointActivity activity = this.activity;
        switch (this.index) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                ImageDialogHolder holder = new ImageDialogHolder();
                // The dialog is built with no title and cannot be cancelled, so back presses and
                // outside taps do not close it. Only its own icons do.
                holder.dialog = new Dialog(activity);
                ((Dialog) holder.dialog).requestWindowFeature(1);
                ((Dialog) holder.dialog).setCancelable(false);
                ((Dialog) holder.dialog).setContentView(R.layout.dialog_image_pop);

                Window window = ((Dialog) holder.dialog).getWindow();
                // Colour 0 is fully transparent, so only the layout's own card background shows.
                ColorDrawable colorDrawable = new ColorDrawable(0);
                window.setBackgroundDrawable(colorDrawable);

                Window window2 = ((Dialog) holder.dialog).getWindow();
                // -1 is MATCH_PARENT for width and height, and gravity 17 is Gravity.CENTER (1 |
                // 16).
                window2.setLayout(-1, -1);
                window2.setGravity(17);

                holder.yesIcon = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.btn_yes_dialog);
                holder.noIcon = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.btn_no_dialog);
                holder.closeIcon = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.img_close);

                ((ImageView) holder.noIcon).setOnClickListener(new DialogImageClickListener(holder, activity, 0));
                ((ImageView) holder.yesIcon).setOnClickListener(new DialogImageClickListener(holder, activity, 1));
                ((ImageView) holder.closeIcon).setOnClickListener(new ClickListener(4, holder));

                ((Dialog) holder.dialog).show();

                return;
            default:
                DialogHolder holder2 = new DialogHolder();
                // The limits are copied once when the dialog opens. If they change on the activity
                // later, the listener below keeps the old values.
                final int maxWithdraw = activity.maxWithdraw;
                final int minWithdraw = activity.minWithdraw;

                // Same window setup as case 1: no title, not cancellable, transparent background,
                // full size, centred.
                holder2.dialog = new Dialog(activity);
                ((Dialog) holder2.dialog).requestWindowFeature(1);
                ((Dialog) holder2.dialog).setCancelable(false);
                ((Dialog) holder2.dialog).setContentView(R.layout.custom_dialog_popup);

                Window window3 = ((Dialog) holder2.dialog).getWindow();
                ColorDrawable transparentDrawable = new ColorDrawable(0);
                window3.setBackgroundDrawable(transparentDrawable);

                Window window4 = ((Dialog) holder2.dialog).getWindow();
                window4.setLayout(-1, -1);
                window4.setGravity(17);

                holder2.confirmButton = (AppCompatButton) ((Dialog) holder2.dialog).findViewById(R.id.btn_confirm);
                holder2.cancelButton = (AppCompatButton) ((Dialog) holder2.dialog).findViewById(R.id.btn_cancel);
                holder2.amountInput = (EditText) ((Dialog) holder2.dialog).findViewById(R.id.editTextNumber);

                ((AppCompatButton) holder2.confirmButton).setOnClickListener(new ClickListener(11, holder2));
                ((AppCompatButton) holder2.cancelButton).setOnClickListener(new WithdrawClickListener(holder2, activity, maxWithdraw, minWithdraw));

                ((Dialog) holder2.dialog).show();

                holder2.dispatchHolder = new DispatchHolder(this, holder2, 15, false);
                return;
        }
    }
}
