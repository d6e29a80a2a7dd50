/*
 * Serves both as the non-cancelable progress dialog (kind 17) and as the reply or result handler
 * for the other kinds. A screen shows a kind 17 instance, then enqueues a request with a handler
 * of another kind that carries the spinner in extra; the handler dismisses the spinner before
 * updating the owner. Kind 14 differs: it carries an order id, checks the gateway's paid status,
 * and then starts a second, signed request to credit the wallet, handled by MultiCallback kind 15.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.Toast;

import api.ApiClient;

import bidsummary.BidSummaryDialog;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.kingjackpot.KingJackpotActivity;
import com.torlavel.taraapp.mainproject.BitHistoeyActivity;
import com.torlavel.taraapp.mainproject.GameBid;
import com.torlavel.taraapp.point.BankChangesHistoryActiviy;
import com.torlavel.taraapp.point.UpiGatewayActivity;
import com.torlavel.taraapp.point.WithdrawPointActivity;
import com.torlavel.taraapp.starline.StarLineActivity;
import com.torlavel.taraapp.utils.RequestSigner;
import com.torlavel.taraapp.utils.ResultListener;

import dialogs.AlertDialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.BidInputUtils;

/**
 * Kind 17 is the progress dialog itself (show/dismiss). The other kinds are reply handlers that
 * close the progress dialog held in extra: 9 jackpot rates, 13 bank-change history, 14 Razorpay
 * order status (extra is the order id), 15 withdraw, 16 bid history, 18 starline markets; 6 and 8
 * hear the OK of the message shown after a bid submit (extra is that message dialog).
 */
public final class LoadingDialog implements Callback, ResultListener {
    public final int kind;
    public final Object owner;
    public final Object extra;
    /**
     * Set by show, and stays null for the handler kinds, which never show a dialog of their own.
     */
    public Dialog dialog;

    /**
     * Builds the progress dialog form, with no owner or extra.
     */
    public LoadingDialog(int kind, boolean unused) {
        this.kind = kind;
        this.owner = null;
        this.extra = null;
    }

    /**
     * owner is the screen or MultiCallback the reply concerns. What extra holds depends on the
     * kind: the spinner to close, the order id for kind 14, or the message dialog for kinds 6 and
     * 8.
     */
    public LoadingDialog(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    public final void show(Activity activity) {
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(1);
        // Not cancelable, so back presses and outside taps leave it up until dismiss is called.
        this.dialog.setCancelable(false);
        // The requestWindowFeature call above must come before the content is set, as the platform
        // requires.
        this.dialog.setContentView(new ProgressBar(activity));
        this.dialog.show();
    }

    public final void dismiss() {
        // Calling dismiss before show, or twice, does nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /** Kinds 6 and 8: after a successful submit, OK closes the message, the summary and its play screen. */
    @Override
    public final void onResult(String status) {
        if (status.equals("true")) {
            ((AlertDialogBuilder) this.extra).dismiss();
            // owner is the MultiCallback whose own owner is the summary dialog. The steps close
            // the message first, then the summary, then the play screen behind it.
            BidSummaryDialog summaryDialog = (BidSummaryDialog) ((MultiCallback) this.owner).owner;
            summaryDialog.dialog.dismiss();
            summaryDialog.activity.finish();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Kind 14 has no spinner to close, because extra is the order id, so a failure shows a
        // toast and leaves the gateway screen.
        if (this.kind == 14) {
            UpiGatewayActivity activity = (UpiGatewayActivity) this.owner;
            Toast.makeText(activity, activity.getString(R.string.err_request_failed), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        ((LoadingDialog) this.extra).dismiss();
        Activity activity = (Activity) this.owner;
        new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false").show(activity);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
            if (this.kind == 14) {
                UpiGatewayActivity activity = (UpiGatewayActivity) this.owner;
                // Only an order the gateway reports as paid is credited.
                if (!"paid".equals(object.optString("status"))) {
                    Toast.makeText(activity, R.string.wallet_payment_not_paid, Toast.LENGTH_LONG).show();
                    activity.finish();
                    return;
                }
                // A fresh spinner covers the credit request and is passed to MultiCallback along
                // with the activity.
                LoadingDialog loadingDialog = new LoadingDialog(17, false);
                loadingDialog.show(activity);
                RequestParams params = BidInputUtils.createParams("env_type", "Prod");
                params.put("app_key", AppPrefsUtils.getString(activity, "appKey"));
                params.put("unique_token", AppPrefsUtils.getString(activity, "uniqueToken"));
                // The amount is the point extra of the gateway screen's Intent, and the order id
                // is this handler's extra.
                params.put("amount", activity.getIntent().getStringExtra("point"));
                params.put("orderid", (String) this.extra);
                String nonce = BidInputUtils.generateNonce(1000L);
                // The nonce, and the signature over the nonce and the params' string form, are
                // sent along with the params, so the params must not change after signing.
                String signature = RequestSigner.sign(nonce, params.toString());
                ApiClient.getInstance(activity).service.addFund(nonce, signature, params).enqueue(new MultiCallback(activity, loadingDialog, 15, false));
                return;
            }
            ((LoadingDialog) this.extra).dismiss();
            boolean ok = object.getString("status").equals("true");
            switch (this.kind) {
                case 9: {
                    KingJackpotActivity activity = (KingJackpotActivity) this.owner;
                    activity.pendingCall = call;
                    if (ok) {
                        // On success the wallet text shows the wallet_amt preference, not a value
                        // taken from this reply.
                        activity.walletText.setText(AppPrefsUtils.getString(activity, "wallet_amt"));
                    }
                    return;
                }
                case 13: {
                    BankChangesHistoryActiviy activity = (BankChangesHistoryActiviy) this.owner;
                    activity.activeCall = call;
                    // fill shows the reply's message on failure and keeps the old rows.
                    if (BankUpdateCallback.fill(activity, object, "result", activity.items)) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    return;
                }
                case 15: {
                    WithdrawPointActivity activity = (WithdrawPointActivity) this.owner;
                    if (ok) {
                        AppPrefsUtils.putString(activity, "wallet_amt", object.getString("wallet_amt"));
                        activity.balanceView.setText(object.getString("wallet_amt"));
                    }
                    // The reply's message is shown in both cases, with the reply's status passed
                    // as the dialog's second argument.
                    new AlertDialogBuilder(object.getString("msg"), object.getString("status")).show(activity);
                    return;
                }
                case 16: {
                    BitHistoeyActivity activity = (BitHistoeyActivity) this.owner;
                    if (ok) {
                        // The old list is cleared only on success, then rebuilt as GameBid objects
                        // from bid_data. A missing field throws and ends in the RuntimeException.
                        activity.bids.clear();
                        JSONArray bidData = object.getJSONArray("bid_data");
                        for (int index = 0; index < bidData.length(); index++) {
                            JSONObject item = bidData.getJSONObject(index);
                            GameBid bid = new GameBid();
                            bid.set_id(item.getString("bid_id"));
                            bid.setDigit(item.getString("digits"));
                            bid.setPoint(item.getString("points"));
                            bid.setSession(item.getString("session"));
                            bid.setPana(item.getString("pana"));
                            bid.setGamename(item.getString("game_name"));
                            bid.setGmetype(item.getString("game_type"));
                            activity.bids.add(bid);
                        }
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        new AlertDialogBuilder(object.getString("msg"), "false").show(activity);
                    }
                    return;
                }
                default: {
                    // Kind 18, and any unlisted kind, uses this branch with a StarLineActivity
                    // owner. It shows last_result's game name, open result, open time and result
                    // date.
                    StarLineActivity activity = (StarLineActivity) this.owner;
                    activity.pendingCall = call;
                    if (ok) {
                        JSONObject last = object.getJSONObject("last_result");
                        activity.marketText.setText(last.getString("game_name"));
                        activity.numberText.setText(last.getString("open_result"));
                        activity.timeText.setText(last.getString("open_time"));
                        activity.dateText.setText(last.getString("result_date"));
                    }
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
