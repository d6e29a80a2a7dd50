/*
 * Handles server replies for several screens, one kind per instance, and doubles as the date
 * picker listener for kind 0. Each reply handler first closes the LoadingDialog passed as value,
 * parses the body's string form as JSON and acts on its status. List replies go through fill into
 * the owner's item list and adapter, while the others update the owner's views or show the reply's
 * message. A null body is routed to onFailure, so both paths close the progress dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.dashbord.DashboardFragment;
import com.torlavel.taraapp.kingjackpot.KingJackpotActivity;
import com.torlavel.taraapp.point.PassbookActivity;
import com.torlavel.taraapp.point.WithdrawPointActivity;
import com.torlavel.taraapp.starline.StarLineActivity;

import dialogs.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import models.ActivityHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Reply handlers that close the progress dialog in value: 9 jackpot games, 13 bank details saved,
 * 14 passbook page, 15 withdraw limits and balance, 16 jackpot rates on the dashboard, 18 starline
 * markets. Kind 0 is a date picker that writes the chosen day as dd/MM/yyyy into a TextView.
 */
public final class BankUpdateCallback implements Callback, DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final Object owner;
    public final Object value;
    /**
     * Set only by kind 13, to an ActivityHolder wrapping the owner, before the DispatchHolder that
     * receives this object is created.
     */
    public Object holder;

    /**
     * owner is the screen or fragment to update, and value is the LoadingDialog to close.
     */
    public BankUpdateCallback(Object owner, Object value, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    /**
     * Shows the picker at once, starting on today's date; onDateSet then writes the chosen date
     * into textView.
     */
    public BankUpdateCallback(Activity activity, TextView textView) {
        this.kind = 0;
        this.owner = activity;
        this.value = textView;
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * month is zero-based, hence the +1, so day 5 with month index 2 becomes 05/03 followed by the
     * four-digit year.
     */
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ((TextView) this.value).setText(String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year));
    }

    /**
     * value must be the LoadingDialog here. The Activity check skips the error message when owner
     * is a fragment, as with the dashboard of kind 16.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        ((LoadingDialog) this.value).dismiss();
        if (this.owner instanceof Activity) {
            Activity activity = (Activity) this.owner;
            new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false").show(activity);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A reply without a parsed body, such as an HTTP error, is handled as a failure.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        ((LoadingDialog) this.value).dismiss();
        try {
            JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
            // status is compared as the string "true". getString throws when the key is missing,
            // which ends in the RuntimeException below.
            boolean ok = object.getString("status").equals("true");
            switch (this.kind) {
                case 9: {
                    KingJackpotActivity activity = (KingJackpotActivity) this.owner;
                    // The call is kept on the activity, as kinds 14 and 18 also do.
                    activity.pendingCall = call;
                    if (fill(activity, object, "result", activity.gameItems)) {
                        activity.gamesAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                case 13: {
                    Activity activity = (Activity) this.owner;
                    ActivityHolder activityHolder = new ActivityHolder();
                    activityHolder.activity = activity;
                    this.holder = activityHolder;
                    AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                    dialog.show(activity);
                    // OK on a "true" reply closes the bank screen.
                    dialog.listener = new DispatchHolder(dialog, 6, this);
                    return;
                }
                case 14: {
                    PassbookActivity activity = (PassbookActivity) this.owner;
                    activity.pendingCall = call;
                    if (fill(activity, object, "passbook", activity.items)) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    return;
                }
                case 15: {
                    WithdrawPointActivity activity = (WithdrawPointActivity) this.owner;
                    if (ok) {
                        // On success the balance goes both to the screen and to the wallet_amt
                        // preference, so later reads of the preference see the new value.
                        activity.walletAmount = object.getString("wallet_amt");
                        activity.balanceView.setText(activity.walletAmount);
                        AppPrefsUtils.putString(activity, "wallet_amt", activity.walletAmount);
                        activity.minWithdraw = Integer.parseInt(object.getString("min_withdraw"));
                        activity.maxWithdraw = Integer.parseInt(object.getString("max_withdraw"));
                        activity.upiId = object.getString("upi_status");
                        activity.accountNumber = object.getString("bank_status");
                        AppPrefsUtils.putString(activity, "withdraw_status", object.getString("withdraw_status"));
                    } else {
                        new AlertDialogBuilder(object.getString("msg"), "false").show(activity);
                    }
                    return;
                }
                case 16: {
                    if (ok && object.has("game_rates")) {
                        JSONArray rates = object.getJSONArray("game_rates");
                        // Each rate overwrites the same text, so the jodi_digit_val_2 of the last
                        // entry is what stays shown.
                        for (int index = 0; index < rates.length(); index++) {
                            ((DashboardFragment) this.owner).extraText.setText(rates.getJSONObject(index).getString("jodi_digit_val_2"));
                        }
                    }
                    return;
                }
                default: {
                    // Kind 18, and any other unlisted kind, lands here and expects a
                    // StarLineActivity owner.
                    StarLineActivity activity = (StarLineActivity) this.owner;
                    activity.pendingCall = call;
                    if (fill(activity, object, "result", activity.items)) {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** Refills items with the reply's list on "true"; otherwise shows the reply's message. */
    static boolean fill(Activity activity, JSONObject object, String key, ArrayList items) throws JSONException {
        // Only the exact string "true" counts as success. On failure the list is left untouched,
        // so the screen keeps its previous rows.
        if (!object.getString("status").equals("true")) {
            new AlertDialogBuilder(object.getString("msg"), "false").show(activity);
            return false;
        }
        items.clear();
        JSONArray list = object.getJSONArray(key);
        for (int index = 0; index < list.length(); index++) {
            // Items are stored as raw JSONObjects, which the adapters' JSON branches read with
            // optString.
            items.add(list.getJSONObject(index));
        }
        return true;
    }
}
