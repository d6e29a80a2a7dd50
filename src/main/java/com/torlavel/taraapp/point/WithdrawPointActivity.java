/*
 * Sets up the withdraw screen. onCreate binds the balance, mobile and label views and the withdraw
 * button, and fills the balance and admin mobile from cached preferences. It then sends two signed
 * requests back to back: the balance request goes to BankUpdateCallback with a loading dialog and
 * code 15, and the mobile request goes to RefreshListener with code 24. The back button, mobile
 * view and withdraw button each get a PointDialogClickListener, with codes 0, 1 and 2.
 */
package com.torlavel.taraapp.point;

import util.BidInputUtils;

import app.callbacks.BankUpdateCallback;
import app.callbacks.LoadingDialog;

import api.ApiClient;

import listeners.RefreshListener;

import request.RequestParams;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import app.point.menu.PointDialogClickListener;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.RequestSigner;

import com.torlavel.taraapp.utils.BaseActivity;

import retrofit2.Call;

public class WithdrawPointActivity extends BaseActivity {
    public TextView balanceView, mobileView, labelView;
    public AppCompatButton withdrawButton;
    /**
     * Kept as a string, starting at "0".
     */
    public String walletAmount ="0";
    public int minWithdraw = 0;
    public int maxWithdraw = 0;
    public String upiId = "";
    public String accountNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.withdraw);

        balanceView = findViewById(R.id.balanceView);
        mobileView = findViewById(R.id.mobileView);
        labelView = findViewById(R.id.labelView);
        withdrawButton = findViewById(R.id.withdrawButton);

        // Shows the cached wallet amount at once, or an empty string if none is stored, before the
        // balance request returns.
        balanceView.setText(getSharedPreferences("TARA567APP", 0).getString("wallet_amt", ""));
        // Prefixes a plus sign, so a stored value "15551234" is shown as "+15551234".
        mobileView.setText(new StringBuilder("+").append(getSharedPreferences("TARA567APP", 0).getString("adminmobile", "")).toString());

        ((CardView) findViewById(R.id.backButton)).setOnClickListener(new PointDialogClickListener(WithdrawPointActivity.this, 0));

        {
            // The block scope lets both requests reuse the same local names without clashing.
            LoadingDialog loadingDialog = new LoadingDialog(17, false);
            loadingDialog.show(WithdrawPointActivity.this);

            RequestParams urlParams = BidInputUtils.newParams("env_type", "Prod");
            urlParams.put("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
            urlParams.put("unique_token", getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
            String jsonData1 = urlParams.toString();
            String ts1 = BidInputUtils.generateNonce(1000L);
            String sign1 = RequestSigner.sign(ts1, jsonData1);
            Call call1 = ApiClient.getInstance(WithdrawPointActivity.this).service.fetchBalance(ts1, sign1, urlParams);
            // Both calls are enqueued without waiting, so their responses can arrive in either
            // order; only this first request shows the loading dialog.
            call1.enqueue(new BankUpdateCallback(WithdrawPointActivity.this, loadingDialog, 15, false));
        }

        {
            // Built with the same three keys put explicitly rather than through newParams; the
            // signature is again computed over the serialised text.
            RequestParams urlParams = new RequestParams();
            urlParams.put("env_type", "Prod");
            urlParams.put("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
            urlParams.put("unique_token", getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
            String jsonData1 = urlParams.toString();
            String ts1 = BidInputUtils.generateNonce(1000L);
            String sign1 = com.torlavel.taraapp.utils.RequestSigner.sign(ts1, jsonData1);
            Call call1 = ApiClient.getInstance(WithdrawPointActivity.this).service.fetchMobile(ts1, sign1, urlParams);
            call1.enqueue(new RefreshListener(24, WithdrawPointActivity.this));
        }

        // Tapping the mobile number uses code 1.
        mobileView.setOnClickListener(new PointDialogClickListener(WithdrawPointActivity.this, 1));

        // The withdraw action uses code 2; the same listener class with code 0 handles the back
        // button.
        withdrawButton.setOnClickListener(new PointDialogClickListener(WithdrawPointActivity.this, 2));
    }
}
