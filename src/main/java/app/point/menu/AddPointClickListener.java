/*
 * Handles taps on the add-points screen, and the constructor's type picks the action: 0 goes back,
 * 1 pays through a UPI intent, 2 creates a gateway order over Retrofit, 3 submits a deposit to a
 * second gateway API, and anything else opens the how-to video. Cases 1 to 3 share one validation
 * chain on pointsInput. The chain stops at the first failing check with an alert, and only on
 * success does it store the trimmed text in the activity's amount field. The payment steps read
 * minAmount, maxAmount, upiId and the AppPrefsUtils gateway keys, which AddPointResponseHandler
 * must already have filled for them to hold real values.
 */
package app.point.menu;

import util.BidInputUtils;

import json.ClientBuilder;
import request.RequestParams;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import converters.ConverterFactory;

import com.torlavel.taraapp.apppages.HowtoPlayvideoActivity;
import com.torlavel.taraapp.point.AddPointActivity;

import holders.BindingHolder;

import app.callbacks.AppPrefsUtils;
import app.callbacks.LoadingDialog;

import java.util.Base64;
import java.util.UUID;

import dialogs.AlertDialogBuilder;

import actions.ActionCallback;

import api.PaymentApi;
import api.RetrofitProvider;

import deposit.DepositCallback;

import models.ModelType;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AddPointClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 have their own case, and every other value falls to
     * the video action.
     */
    public final int type;
    public final AddPointActivity activity;

    public AddPointClickListener(AddPointActivity addPointActivity, int type) {
        this.type = type;
        this.activity = addPointActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1: {
                AddPointActivity addPointActivity = this.activity;
                // Input matching the empty string is rejected first, before anything below tries
                // to parse it.
                if (BidInputUtils.textEquals(addPointActivity.pointsInput, "")) {
                    new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("PLEASE ADD VALID POINT").setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().contains(".")) {
                    new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Please enter Number points value only").setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().contains(",")) {
                    new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Please enter Number points value only").setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().length() < 10 && Integer.parseInt(addPointActivity.pointsInput.getText().toString().trim()) < addPointActivity.minAmount) {
                    new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Min point Add - " + addPointActivity.minAmount).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().length() >= 10 || Integer.parseInt(addPointActivity.pointsInput.getText().toString().trim()) > addPointActivity.maxAmount) {
                    new AlertDialog.Builder(this.activity).setTitle("ALERT").setMessage("Max point Add - " + addPointActivity.maxAmount).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
                    return;
                } else {
                    String amount = addPointActivity.pointsInput.getText().toString().trim();
                    addPointActivity.amount = amount;
                    // The pay button is disabled before the chooser opens, so a second tap cannot
                    // start another payment while this one is pending.
                    addPointActivity.payButton.setEnabled(false);
                    // A random UUID with its hyphens removed becomes the tr transaction reference,
                    // giving each launch a fresh 32-character id (36 characters minus 4 hyphens).
                    UUID transactionId = UUID.randomUUID();
                    Uri upiUri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", "" + addPointActivity.upiId).appendQueryParameter("pn", "").appendQueryParameter("tr", transactionId.toString().replace("-", "")).appendQueryParameter("tn", "Transction").appendQueryParameter("am", amount).appendQueryParameter("cu", "INR").build();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(upiUri);
                    // The chooser lets the user pick which installed app handles the VIEW intent,
                    // and the outcome comes back through paymentLauncher.
                    addPointActivity.paymentLauncher.launch(Intent.createChooser(intent, "Pay with"));
                    return;
                }
            }
            case 2: {
                AddPointActivity addPointActivity = this.activity;
                if (BidInputUtils.textEquals(addPointActivity.pointsInput, "")) {
                    // This case runs the same checks as case 1 but reports them through
                    // AlertDialogBuilder, which is attached to the activity before dismissCallback
                    // is set.
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Please add valid points", "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 15);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().contains(".")) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Please enter Number points value only", "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 16);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().contains(",")) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Please enter Number points value only", "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 17);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().length() < 10 && Integer.parseInt(addPointActivity.pointsInput.getText().toString().trim()) < addPointActivity.minAmount) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Start Deposit with Minimum : " + addPointActivity.minAmount, "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 18);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().length() >= 10 || Integer.parseInt(addPointActivity.pointsInput.getText().toString().trim()) > addPointActivity.maxAmount) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Maximum Points Can be Deposit : " + addPointActivity.maxAmount, "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 19);
                    return;
                } else {
                    String amount = addPointActivity.pointsInput.getText().toString().trim();
                    addPointActivity.amount = amount;
                    // The loading dialog is shown before the request starts and is handed to
                    // BindingHolder along with the activity and amount.
                    LoadingDialog loadingDialog = new LoadingDialog(17, false);
                    loadingDialog.show(addPointActivity);
                    // The gateway key and API value that AddPointResponseHandler stored are joined
                    // by a colon and Base64-encoded into an HTTP Basic authorization header.
                    String credentials = AppPrefsUtils.razorpayGatewayKey + ":" + AppPrefsUtils.razorpayGatewayApi;
                    String authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());
                    // The order body carries the amount as text with two zeros appended, so "250"
                    // becomes "25000", plus the currency code.
                    RequestParams orderParams = new RequestParams();
                    // the amount is sent in paise
                    orderParams.put("amount", amount + "00");
                    orderParams.put("currency", "INR");
                    // The order call is asynchronous: onClick returns at once, and BindingHolder
                    // receives the response.
                    RetrofitProvider.getRetrofit().create(PaymentApi.class).createOrder(authorization, orderParams).enqueue(new BindingHolder(addPointActivity, amount, loadingDialog, 24, false));
                    return;
                }
            }
            case 3: {
                AddPointActivity addPointActivity = this.activity;
                if (BidInputUtils.textEquals(addPointActivity.pointsInput, "")) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Please add valid points", "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 20);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().contains(".")) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Please enter Number points value only", "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 21);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().contains(",")) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Please enter Number points value only", "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 22);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().length() < 10 && Integer.parseInt(addPointActivity.pointsInput.getText().toString().trim()) < addPointActivity.minAmount) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Start Deposit with Minimum : " + addPointActivity.minAmount, "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 23);
                    return;
                } else if (addPointActivity.pointsInput.getText().toString().trim().length() >= 10 || Integer.parseInt(addPointActivity.pointsInput.getText().toString().trim()) > addPointActivity.maxAmount) {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder("Maximum Points Can be Deposit : " + addPointActivity.maxAmount, "false");
                    alertDialog.attach(this.activity);
                    alertDialog.dismissCallback = new ActionCallback(alertDialog, 24);
                    return;
                } else {
                    String amount = addPointActivity.pointsInput.getText().toString().trim();
                    addPointActivity.amount = amount;
                    // This case shows the same loading dialog, then posts the deposit through a
                    // separate Retrofit instance built just for this call.
                    LoadingDialog loadingDialog = new LoadingDialog(17, false);
                    loadingDialog.show(addPointActivity);
                    ClientBuilder clientBuilder = new ClientBuilder();
                    clientBuilder.register(ModelType.class, new ConverterFactory(4));
                    clientBuilder.build();
                    // The base URL comes from the system property tara.imb.url, with a local
                    // default. callbackExecutor posts each callback to the main Looper, so
                    // DepositCallback runs on the UI thread.
                    PaymentApi paymentApi = new Retrofit.Builder().baseUrl(System.getProperty("tara.imb.url", "http://localhost:8080/imb/")).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(GsonConverterFactory.create()).build().create(PaymentApi.class);
                    // A random UUID string becomes the order id, and the same value goes both into
                    // the request and to DepositCallback.
                    UUID orderUuid = UUID.randomUUID();
                    // The mobile number and, below, the user name come from the app's shared
                    // preferences, and each falls back to an empty string when missing.
                    String userMobile = addPointActivity.getSharedPreferences("TARA567APP", 0).getString("usermobile", "");
                    String gatewayKey = AppPrefsUtils.imbGatewayKey;
                    String orderId = String.valueOf(orderUuid);
                    paymentApi.submitDeposit(userMobile, gatewayKey, amount, orderId, AppPrefsUtils.imbSuccessUrl, addPointActivity.getSharedPreferences("TARA567APP", 0).getString("userName", ""), "Deposit").enqueue(new DepositCallback(addPointActivity, amount, orderId, loadingDialog));
                    return;
                }
            }
            default: {
                AddPointActivity addPointActivity = this.activity;
                // An empty videoLink makes the tap do nothing; otherwise the link is passed to
                // HowtoPlayvideoActivity under the extra key videolink.
                if (!addPointActivity.videoLink.equals("")) {
                    Intent intent = new Intent(addPointActivity, HowtoPlayvideoActivity.class);
                    intent.putExtra("videolink", addPointActivity.videoLink);
                    addPointActivity.startActivity(intent);
                    return;
                }
                return;
            }
        }
    }
}
