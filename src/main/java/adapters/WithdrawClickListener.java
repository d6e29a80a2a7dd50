/*
 * Validates the typed withdraw amount when the submit view is tapped. The first failed check sets
 * an error on the amount field, and only an amount within the minimum and maximum limits reaches
 * the dialog's result listener.
 */
package adapters;

import android.view.View;
import android.widget.EditText;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.point.WithdrawPointActivity;
import com.torlavel.taraapp.utils.ResultListener;

import dialogs.DialogHolder;

/** Checks the withdraw amount against the limits, then hands it to the dialog's DispatchHolder (kind 15). */
public final class WithdrawClickListener implements View.OnClickListener {
    public final DialogHolder holder;
    public final WithdrawPointActivity activity;
    public final int maxWithdraw;
    public final int minWithdraw;

    public WithdrawClickListener(DialogHolder holder, WithdrawPointActivity activity, int maxWithdraw, int minWithdraw) {
        this.holder = holder;
        this.activity = activity;
        this.maxWithdraw = maxWithdraw;
        this.minWithdraw = minWithdraw;
    }

    @Override
    public final void onClick(View view) {
        EditText amountInput = (EditText) this.holder.amountInput;
        // The trimmed text is what gets checked and, when valid, is handed on as typed, so 00500
        // is submitted as 00500.
        String amount = amountInput.getText().toString().trim();
        // One to nine digits keeps the value below Integer.MAX_VALUE, so the parseInt calls cannot
        // overflow. Signs, decimals and inner spaces are rejected, while leading zeros pass, so
        // 00500 is compared as 500.
        if (!amount.matches("[0-9]{1,9}")) {
            amountInput.setError(this.activity.getString(R.string.wallet_withdraw_invalid));
        } else if (Integer.parseInt(amount) < this.minWithdraw) {
            amountInput.setError(this.activity.getString(R.string.wallet_withdraw_min, this.minWithdraw));
        } else if (Integer.parseInt(amount) > this.maxWithdraw) {
            amountInput.setError(this.activity.getString(R.string.wallet_withdraw_max, this.maxWithdraw));
        } else {
            ((ResultListener) this.holder.dispatchHolder).handleSubmit(amount);
        }
    }
}
