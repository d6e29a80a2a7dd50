/*
 * Handles taps on the withdraw screen, using the index fixed at construction to pick the action.
 * Index 0 goes back through the activity's back handling. Index 1 opens a non-cancelable,
 * full-window image dialog, and its no, yes and close icons each get their own listener. Any other
 * index opens a non-cancelable amount-entry dialog whose cancel button receives the activity's
 * withdrawal limits. Each tap builds a fresh dialog, and a new holder object keeps its views, so
 * nothing is reused between taps.
 */
package app.point.menu;

import dialogs.DialogHolder;

import adapters.DialogImageClickListener;
import adapters.WithdrawClickListener;

import listeners.ClickListener;

import app.callbacks.DispatchHolder;
import app.callbacks.ImageDialogHolder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.point.WithdrawPointActivity;

public final class PointDialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 goes back, 1 opens the image dialog, and any other value
     * opens the amount dialog.
     */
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
                // The holder keeps the dialog so that the icon listeners wired below receive the
                // same dialog and its views.
                holder.dialog = new Dialog(activity);
                ((Dialog) holder.dialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) holder.dialog).setCancelable(false);
                ((Dialog) holder.dialog).setContentView(R.layout.dialog_image_pop);

                // getWindow is read after setContentView, and the background, size and gravity set
                // below apply to this dialog's window only.
                Window window = ((Dialog) holder.dialog).getWindow();
                // A transparent background, so only the layout's own card background shows.
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(colorDrawable);

                // Filling the whole window leaves placement to the layout, which the gravity set
                // next centers.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);

                // The icons are looked up in the dialog's content, not the activity's, because
                // dialog_image_pop is inflated into the dialog.
                holder.yesIcon = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.btn_yes_dialog);
                holder.noIcon = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.btn_no_dialog);
                holder.closeIcon = (ImageView) ((Dialog) holder.dialog).findViewById(R.id.img_close);

                ((ImageView) holder.noIcon).setOnClickListener(new DialogImageClickListener(holder, activity, 0));
                ((ImageView) holder.yesIcon).setOnClickListener(new DialogImageClickListener(holder, activity, 1));
                ((ImageView) holder.closeIcon).setOnClickListener(new ClickListener(4, holder));

                ((Dialog) holder.dialog).show();

                return;
            default:
                DialogHolder amountHolder = new DialogHolder();
                // The limits are read at tap time, so the listener gets the values the activity
                // holds when this dialog opens, not when this listener was built.
                final int maxWithdraw = activity.maxWithdraw;
                final int minWithdraw = activity.minWithdraw;

                amountHolder.dialog = new Dialog(activity);
                ((Dialog) amountHolder.dialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) amountHolder.dialog).setCancelable(false);
                ((Dialog) amountHolder.dialog).setContentView(R.layout.custom_dialog_popup);

                Window amountWindow = ((Dialog) amountHolder.dialog).getWindow();
                ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
                amountWindow.setBackgroundDrawable(transparentDrawable);

                amountWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                amountWindow.setGravity(Gravity.CENTER);

                // As with the image dialog, these views come from custom_dialog_popup inside the
                // dialog, not from the activity.
                amountHolder.confirmButton = (AppCompatButton) ((Dialog) amountHolder.dialog).findViewById(R.id.btn_confirm);
                amountHolder.cancelButton = (AppCompatButton) ((Dialog) amountHolder.dialog).findViewById(R.id.btn_cancel);
                amountHolder.amountInput = (EditText) ((Dialog) amountHolder.dialog).findViewById(R.id.editTextNumber);

                ((AppCompatButton) amountHolder.confirmButton).setOnClickListener(new ClickListener(11, amountHolder));
                ((AppCompatButton) amountHolder.cancelButton).setOnClickListener(new WithdrawClickListener(amountHolder, activity, maxWithdraw, minWithdraw));

                ((Dialog) amountHolder.dialog).show();

                // The dispatch holder is created after show with this listener, the holder and
                // code 15, and it is stored on the holder rather than returned.
                amountHolder.dispatchHolder = new DispatchHolder(this, amountHolder, 15, false);
                return;
        }
    }
}
