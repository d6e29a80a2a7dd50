/*
 * One class serves several unrelated roles, chosen by constructor and kind. The kind-based
 * constructors build a callback for the add-fund screen: kind 23 saves the new wallet and hands
 * the reply to MultiCallback 13, while any other kind reads an order reply and starts the UPI
 * gateway screen with the amount and order id. The four-view constructor only holds screen
 * bindings. The factory constructor turns value into a deque-backed pool, where acquire reuses an
 * object or creates one and release keeps at most maxSize.
 */
package holders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.AppPrefsUtils;
import app.callbacks.LoadingDialog;
import app.callbacks.MultiCallback;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.point.AddPointActivity;
import com.torlavel.taraapp.point.UpiGatewayActivity;

import dialogs.AlertDialogBuilder;

import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;

import pool.PoolFactory;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Merged holder: kind 10 the bid-history info dialog; kind 23 the addFund reply (owner
 * AddPointActivity, value its progress dialog, extra the payment details); kind 24 the Razorpay
 * order reply (owner AddPointActivity, value the amount, extra the progress dialog); the view
 * binding of the deposit-history screen; and a bounded object pool filled by a PoolFactory.
 */
public final class BindingHolder implements Callback {
    /**
     * Fixed at construction; it decides which branch onResponse and onFailure take, and it is 0
     * for the binding and pool forms.
     */
    public final int kind;
    public Object owner;
    public Object value;
    public Object extra;
    public Object binding;
    public Object titleView;
    public Object recyclerView;
    public Object backCard;
    public int maxSize;

    public BindingHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public BindingHolder(Object owner, Object value, Object extra, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
    }

    public BindingHolder(Object root, Object backCard, Object titleView, Object recyclerView) {
        this.kind = 0;
        this.binding = root;
        this.backCard = backCard;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    public BindingHolder(PoolFactory factory, int maxSize) {
        this.kind = 0;
        this.owner = factory;
        this.value = new ArrayDeque();
        this.maxSize = maxSize;
    }

    /**
     * Locks on the deque itself, so acquire and release called from different threads never see it
     * half-changed. It needs the pool constructor, because on the other forms value is not a
     * deque.
     */
    public final Object acquire() {
        synchronized (this.value) {
            Object pooled = ((ArrayDeque) this.value).poll();
            return pooled != null ? pooled : ((PoolFactory) this.owner).create();
        }
    }

    /**
     * Objects beyond maxSize are dropped rather than kept; with maxSize 0 nothing is ever pooled
     * and every acquire creates a new object. Push and poll both work at the head, so the most
     * recently released object is handed out first.
     */
    public final void release(Object object) {
        synchronized (this.value) {
            if (((ArrayDeque) this.value).size() < this.maxSize) {
                ((ArrayDeque) this.value).push(object);
            }
        }
    }

    public final void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.wallet_bid_info_title).setMessage(R.string.wallet_bid_info_message).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Kind 23 hands failures to MultiCallback 13 along with value, which holds its progress
        // dialog; the other kinds keep their dialog in extra and dismiss it here.
        if (this.kind == 23) {
            new MultiCallback(this.owner, this.value, 13, false).onFailure(call, throwable);
            return;
        }
        ((LoadingDialog) this.extra).dismiss();
        AddPointActivity activity = (AddPointActivity) this.owner;
        new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false").attach(activity);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        AddPointActivity activity = (AddPointActivity) this.owner;
        try {
            JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
            if (this.kind == 23) {
                if (object.getString("status").equals("true")) {
                    // Only a confirmed deposit overwrites the stored wallet; the reply is then
                    // passed on whatever its status.
                    AppPrefsUtils.putString(activity, "wallet_amt", object.getString("wallet_amt"));
                }
                // MultiCallback 13 shows the message, clears the amount and refreshes the wallet.
                new MultiCallback(activity, this.value, 13, false).onResponse(call, response);
                return;
            }
            ((LoadingDialog) this.extra).dismiss();
            // Without an id there is no order to pay against, so the request-failed alert is shown
            // instead of opening the gateway.
            if (!object.has("id")) {
                new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false").attach(activity);
                return;
            }
            Intent intent = new Intent(activity, UpiGatewayActivity.class);
            intent.putExtra("point", (String) this.value);
            intent.putExtra("orderid", object.getString("id"));
            activity.startActivity(intent);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
