/*
 * Runs MPIN recovery in two taps that share one onClick. The send button posts the trimmed mobile
 * to sendOtp, with this activity as the callback. The recover button posts the mobile, OTP and new
 * MPIN to recoverMpin, with DispatchHolder as the callback. Both taps first show a new
 * loadingDialog and sign the params with a nonce. onResponse and onFailure dismiss whichever
 * dialog the field holds, meaning the one from the latest tap.
 */
package com.torlavel.taraapp.loginactivity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import actions.ActionCallback;

import api.ApiClient;

import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.RequestSigner;

import dialogs.AlertDialogBuilder;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.BidInputUtils;

/**
 * Sets a new MPIN: the mobile gets an OTP (this class handles that reply), then the OTP and the new
 * MPIN go to recoverMpin, whose reply DispatchHolder kind 12 stores before reopening the MPIN screen.
 */
public class RecoverMpinLogin extends AppCompatActivity implements View.OnClickListener, Callback {

    public EditText mobileInput, otpInput, mpinInput;
    public LoadingDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recover_mpin);
        mobileInput = findViewById(R.id.mobileInput);
        otpInput = findViewById(R.id.otpInput);
        mpinInput = findViewById(R.id.newMpinInput);
        findViewById(R.id.sendOtpButton).setOnClickListener(this);
        findViewById(R.id.recoverButton).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Any view other than the send button is treated as the recover button.
        boolean send = view.getId() == R.id.sendOtpButton;
        // Created anew on every tap and kept in the field for the reply handlers to dismiss.
        loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(this);
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("mobile", mobileInput.getText().toString().trim());
        // The mobile goes into both requests; the OTP and MPIN go only into recovery.
        if (!send) {
            params.put("otp", otpInput.getText().toString().trim());
            params.put("mpin", mpinInput.getText().toString().trim());
        }
        String nonce = BidInputUtils.generateNonce(1000L);
        String signature = RequestSigner.sign(nonce, params.toString());
        if (send) {
            ApiClient.getInstance(this).service.sendOtp(nonce, signature, params).enqueue(this);
        } else {
            // DispatchHolder gets the loading dialog, so this class's reply handlers take no part
            // in this call.
            ApiClient.getInstance(this).service.recoverMpin(nonce, signature, params)
                    .enqueue(new DispatchHolder(this, loadingDialog, 12, false));
        }
    }

    /** The sendOtp reply: on "true" the OTP field takes focus, otherwise the server's msg shows. */
    @Override
    public final void onResponse(Call call, Response response) {
        // A missing body goes to onFailure, which only dismisses the dialog and shows no message.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        loadingDialog.dismiss();
        try {
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            if (reply.getString("status").equals("true")) {
                // On success no dialog appears; focus moves on to the OTP step.
                otpInput.requestFocus();
                return;
            }
            AlertDialogBuilder dialog = new AlertDialogBuilder(reply.getString("msg"), reply.getString("status"));
            dialog.show(this);
            // ActionCallback kind 12 is attached to the dialog after it is shown.
            dialog.listener = new ActionCallback(dialog, 12);
        } catch (JSONException e) {
            // Thrown after the loading dialog is already dismissed, so a malformed reply leaves no
            // spinner behind.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // A network failure dismisses the spinner and shows no message.
        loadingDialog.dismiss();
    }
}
