/*
 * Runs the bank details screen. It has a form for bank name, IFSC, holder name, branch and the
 * account number entered twice, and a details panel with a status text and icon. onCreate binds
 * every view and calls loadBankDetails. It then wires back (mode 0), change details (mode 1) and
 * submit (mode 2) to BankDetailsClickListener. loadBankDetails sends a signed request and hands
 * the reply, with the shown loading dialog, to DispatchHolder as mode 13.
 */
package com.torlavel.taraapp.point;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;

import app.callbacks.DispatchHolder;

import app.callbacks.LoadingDialog;

import app.point.menu.BankDetailsClickListener;

import api.ApiClient;

import request.RequestParams;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.RequestSigner;

import androidx.appcompat.app.AppCompatActivity;

public class AddbankDetailsActivity extends AppCompatActivity {

    public EditText bankNameInput;

    public EditText ifscInput;

    /**
     * accountHolderInput and branchInput are separate fields filled from accountNameEdit and
     * branchAddressEdit.
     */
    public EditText accountHolderInput, branchInput;

    public EditText accountNumberInput;

    public EditText confirmAccountNumberInput;

    public AppCompatButton submitButton;

    public ImageView refreshButton;

    public TextView bankChangeHistoryText;

    public TextView holderNameText, statusText;

    public ImageView statusIcon;

    public TextView accountNumberText;

    public TextView bankNameText;

    public TextView ifscText;

    public AppCompatButton changeBankDetailsButton;

    /**
     * editLayout and bankFormView are set to the same layoutEdt view, and detailsLayout and
     * bankListView to the same layoutList view.
     */
    public LinearLayout editLayout, bankFormView, emptyLayout;
    public LinearLayout detailsLayout, bankListView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is the window's full-screen flag, given as both value and mask.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_add_bank_details);
        ((CardView) findViewById(R.id.backButton)).setOnClickListener(new BankDetailsClickListener(this, 0));
        this.bankFormView = this.editLayout = (LinearLayout) findViewById(R.id.layoutEdt);
        this.bankNameInput = (EditText) findViewById(R.id.bankNameEdit);
        this.ifscInput = (EditText) findViewById(R.id.ifscCodeEdit);
        this.accountHolderInput = (EditText) findViewById(R.id.accountNameEdit);
        this.branchInput = (EditText) findViewById(R.id.branchAddressEdit);
        this.accountNumberInput = (EditText) findViewById(R.id.accountNoEdit);
        // The second account number field, kept apart from accountNumberInput so the two entries
        // can be compared.
        this.confirmAccountNumberInput = (EditText) findViewById(R.id.reEnterAccountNo);
        this.submitButton = (AppCompatButton) findViewById(R.id.btnSubmit);
        this.bankListView = this.detailsLayout = (LinearLayout) findViewById(R.id.layoutList);
        this.emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        this.holderNameText = (TextView) findViewById(R.id.accountNameTxt);
        this.statusText = (TextView) findViewById(R.id.statusText);
        this.statusIcon = (ImageView) findViewById(R.id.statusIcon);
        this.accountNumberText = (TextView) findViewById(R.id.accountNoTxt);
        this.bankNameText = (TextView) findViewById(R.id.bankNameTxt);
        this.ifscText = (TextView) findViewById(R.id.ifscTxt);
        this.changeBankDetailsButton = (AppCompatButton) findViewById(R.id.changeBankDetails);
        this.bankChangeHistoryText = (TextView) findViewById(R.id.bankChangeHistroy);
        this.refreshButton = (ImageView) findViewById(R.id.refreshDetails);
        // The request is started before the change and submit buttons get their listeners. All of
        // this runs in one onCreate call on the main thread, so no click can arrive in between.
        loadBankDetails();
        this.changeBankDetailsButton.setOnClickListener(new BankDetailsClickListener(this, 1));
        this.submitButton.setOnClickListener(new BankDetailsClickListener(this, 2));
    }

    /**
     * Can be called again to reload. Each call shows a new loading dialog and enqueues a new
     * request.
     */
    public final void loadBankDetails() {
        LoadingDialog loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(this);
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.add("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.add("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        // The body string is taken after app_key and unique_token are added, so the signature
        // covers all three params.
        String body = params.toString();
        String timestamp = BidInputUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, body);
        // Enqueue returns at once, and the reply goes to DispatchHolder with the activity, the
        // shown dialog and mode 13.
        ApiClient.getInstance(this).service.fetchBankDetails(timestamp, signature, params).enqueue(new DispatchHolder(this, loadingDialog, 13, false));
    }
}
