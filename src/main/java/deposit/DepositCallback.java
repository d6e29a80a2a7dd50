/*
 * Handles the reply to an IMB deposit request made from AddPointActivity. The constructor captures
 * the screen, amount, order id and loading dialog, and Retrofit then calls onResponse or
 * onFailure. A reply with status "true" starts ImbPaymentActivity with the payment URL and order
 * id. Any other outcome dismisses the dialog and shows a message dialog instead, and no payment
 * page opens.
 */
package deposit;

import android.content.Intent;

import app.callbacks.LoadingDialog;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.point.AddPointActivity;
import com.torlavel.taraapp.point.ImbPaymentActivity;

import dialogs.AlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** Reply of the IMB deposit request: opens the returned payment page for the order. */
public final class DepositCallback implements Callback {
    public final AddPointActivity activity;
    public final String amount;
    public final String orderId;
    public final LoadingDialog loadingDialog;

    public DepositCallback(AddPointActivity activity, String amount, String orderId, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.amount = amount;
        this.orderId = orderId;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A null body is routed to onFailure, so the dialog is dismissed and the generic
        // request-failed message shown in one place.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        this.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
            // A status other than "true" shows the server's msg with status "false" and opens no
            // payment page.
            if (!object.getString("status").equals("true")) {
                new AlertDialogBuilder(object.getString("msg"), "false").attach(this.activity);
                return;
            }
            JSONObject result = object.getJSONObject("result");
            Intent intent = new Intent(this.activity, ImbPaymentActivity.class);
            intent.putExtra("imburl", result.getString("payment_url"));
            // The reply's orderId wins. When it is absent, optString falls back to the id this
            // request was made with.
            intent.putExtra("orderid", result.optString("orderId", this.orderId));
            this.activity.startActivity(intent);
        } catch (JSONException e) {
            // Malformed reply JSON is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        this.loadingDialog.dismiss();
        new AlertDialogBuilder(this.activity.getString(R.string.err_request_failed), "false").attach(this.activity);
    }
}
