/*
 * Runs the add-points screen: the wallet balance from preferences, quick-amount buttons and
 * payment option layouts. onCreate binds the views and then enqueues five signed requests: wallet
 * details, app config, payment config, user profile and deposit options. Each reply goes to an
 * AddPointResponseHandler with its own mode number. sendDepositRequest posts an amount and an
 * order id while a loading dialog shows, and payment screen results come back through
 * paymentLauncher to a ResultHandler. Every request is built the same way: add params, serialise
 * them to text, take a timestamp, sign the timestamp with the body, and send both with the params.
 */
package com.torlavel.taraapp.point;

import util.BidInputUtils;

import holders.BindingHolder;

import handlers.ResultHandler;

import app.callbacks.AppPrefsUtils;

import app.callbacks.LoadingDialog;

import app.point.menu.AddPointClickListener;

import app.point.menu.AddPointResponseHandler;

import request.RequestParams;

import api.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.cardview.widget.CardView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.RequestSigner;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public class AddPointActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * After onCreate, several field pairs refer to the same view: walletText and walletAmountText,
     * amountInput and pointsInput, razorpayLayout and razorpayView, paytmLayout and imbView,
     * upiLayout and upiView.
     */
    public TextView walletAmountText, walletText;

    /**
     * submitButton, payButton and amount100Button all end up as the same 100-amount button, and
     * videoView is the same button as amount1000Button.
     */
    public Button amount100Button, payButton, submitButton;

    public Button amount200Button;

    public Button amount500Button;

    public Button amount1000Button, videoView;

    public EditText amountInput, pointsInput;

    public LinearLayout phonePeLayout;
    public LinearLayout razorpayLayout, razorpayView;

    public LinearLayout paytmLayout, imbView;

    public LinearLayout upiLayout, upiView;

    public int depositMode = 0;

    public int depositStatus = 0;

    public String amount = "0";

    public String orderId = "";

    /**
     * Read in onCreate: zero hides the matching payment layout and any other value shows it. The
     * same rule applies to razorpayEnabled and paytmEnabled.
     */
    public int phonePeEnabled = 0;

    public int razorpayEnabled = 0;

    public int paytmEnabled = 0;

    public String videoLink = "", upiId = "";

    public int upiStatus, razorpayStatus, imbStatus, minAmount, maxAmount;

    /**
     * Registered as a field initialiser so it exists before the activity starts, which
     * registerForActivityResult requires. Returned results go to ResultHandler with mode 10.
     */
    public final ActivityResultLauncher paymentLauncher = registerForActivityResult(new StartActivityForResult(),
            new ResultHandler(10, this));

    public final void sendDepositRequest(String amount, String orderId, JSONObject paymentDetails) {
        // The dialog is shown before the call and passed to BindingHolder, together with
        // paymentDetails and mode 23, so the reply handler has access to it.
        LoadingDialog loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(this);
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.add("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
        params.add("unique_token", getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
        params.add("amount", amount);
        params.add("orderid", orderId);
        // The body string is taken after all five params are added, so the signature covers each
        // of them.
        String body = params.toString();
        String timestamp = BidInputUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, body);
        ApiClient
                .getInstance(this).service.addFund(timestamp, signature, params).enqueue(new BindingHolder(this, loadingDialog, paymentDetails, 23, false));

    }

    /** Resets the entered amount after a deposit was credited. */
    public final void clearInput() {
        // Only the stored amount and the field's focus change here. The text in the EditText is
        // left as it is.
        this.amount = "0";
        this.pointsInput.clearFocus();
    }

    /**
     * Fetches wallet details with no loading dialog. The reply goes to AddPointResponseHandler
     * mode 2.
     */
    public final void loadUserDetails() {
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.add("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.add("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        String body = params.toString();
        String timestamp = BidInputUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, body);
        ApiClient
                .getInstance(this).service.fetchWalletDetails(timestamp, signature, params).enqueue(new AddPointResponseHandler(this, 2));

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is the window's full-screen flag, set in both the value and the mask.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_add_point);
        ((CardView) findViewById(R.id.backButton)).setOnClickListener(new AddPointClickListener(this, 0));
        // One EditText serves as both amountInput and pointsInput, so clearInput's clearFocus acts
        // on the amount field.
        this.pointsInput = this.amountInput = (EditText) findViewById(R.id.amountEdt);
        this.walletText = this.walletAmountText = (TextView) findViewById(R.id.walletAmount);
        this.submitButton = this.payButton = this.amount100Button = (Button) findViewById(R.id.addAmount100);
        this.amount200Button = (Button) findViewById(R.id.addAmount200);
        this.amount500Button = (Button) findViewById(R.id.addAmount500);
        this.videoView = this.amount1000Button = (Button) findViewById(R.id.addAmount1000);
        this.phonePeLayout = (LinearLayout) findViewById(R.id.phonepeLayout);
        this.razorpayView = this.razorpayLayout = (LinearLayout) findViewById(R.id.razorpayLayout);
        this.imbView = this.paytmLayout = (LinearLayout) findViewById(R.id.paytmLayout);
        this.upiView = this.upiLayout = (LinearLayout) findViewById(R.id.upiLayout);
        // Shows the last stored wallet amount at once, or an empty string if none was stored,
        // before any request returns.
        this.walletAmountText.setText(getSharedPreferences("TARA567APP", 0).getString("wallet_amt", ""));
        // Payment option layouts are shown only when their flag is set
        if (this.phonePeEnabled == 0) {
            this.phonePeLayout.setVisibility(View.GONE);
        } else {
            this.phonePeLayout.setVisibility(View.VISIBLE);
        }
        if (this.razorpayEnabled == 0) {
            this.razorpayLayout.setVisibility(View.GONE);
        } else {
            this.razorpayLayout.setVisibility(View.VISIBLE);
        }
        if (this.paytmEnabled == 0) {
            this.paytmLayout.setVisibility(View.GONE);
        } else {
            this.paytmLayout.setVisibility(View.VISIBLE);
        }

        // The requests are enqueued one after another, but their replies arrive asynchronously, in
        // no fixed order.
        loadUserDetails();

        // Each request is signed over its timestamp and JSON body
        RequestParams params = new RequestParams();
        // The app config and payment config requests carry no unique_token. Only the profile,
        // deposit options, wallet and deposit requests send it.
        params.add("env_type", "Prod");
        params.add("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
        String data = params.toString();
        String date = BidInputUtils.timestamp(1000L);
        String sign = RequestSigner.sign(date, data);
        ApiClient.getInstance(this).service.fetchAppConfig(date, sign, params).enqueue(new AddPointResponseHandler(this, 0));

        RequestParams params2 = new RequestParams();
        params2.add("env_type", "Prod");
        params2.add("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
        String data2 = params2.toString();
        String date2 = BidInputUtils.timestamp(1000L);
        String sign2 = RequestSigner.sign(date2, data2);
        ApiClient.getInstance(this).service.fetchPaymentConfig(date2, sign2, params2).enqueue(new AddPointResponseHandler(this, 4));

        RequestParams params3 = new RequestParams();
        params3.add("env_type", "Prod");
        params3.add("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
        params3.add("unique_token", getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
        String data3 = params3.toString();
        String date3 = BidInputUtils.timestamp(1000L);
        String sign3 = RequestSigner.sign(date3, data3);
        ApiClient.getInstance(this).service.fetchUserProfile(date3, sign3, params3).enqueue(new AddPointResponseHandler(this, 3));

        RequestParams params4 = new RequestParams();
        params4.add("env_type", "Prod");
        params4.add("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
        params4.add("unique_token", getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
        String data4 = params4.toString();
        String date4 = BidInputUtils.timestamp(1000L);
        String sign4 = RequestSigner.sign(date4, data4);
        ApiClient.getInstance(this).service.fetchDepositOptions(date4, sign4, params4).enqueue(new AddPointResponseHandler(this, 1));

        // Modes 1 to 4 go to the buttons bound to addAmount100, addAmount200, addAmount500 and
        // addAmount1000.
        this.amount100Button.setOnClickListener(new AddPointClickListener(this, 1));
        this.amount200Button.setOnClickListener(new AddPointClickListener(this, 2));
        this.amount500Button.setOnClickListener(new AddPointClickListener(this, 3));
        this.amount1000Button.setOnClickListener(new AddPointClickListener(this, 4));
    }
}
