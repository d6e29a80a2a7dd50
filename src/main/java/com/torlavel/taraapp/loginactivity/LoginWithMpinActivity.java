/*
 * Checks a saved login's MPIN with the server. The login button sends the app key, the unique
 * token and the trimmed MPIN to checkMpin, signed with a fresh nonce. The reply goes to
 * MultiCallback kind 12 together with the saved usermobile. The forgot link opens RecoverMpinLogin
 * and finishes this screen.
 */
package com.torlavel.taraapp.loginactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import api.ApiClient;

import app.callbacks.AppPrefsUtils;
import app.callbacks.MultiCallback;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import androidx.appcompat.app.AppCompatActivity;

import request.RequestParams;

import util.BidInputUtils;

/**
 * Unlocks a saved login with the MPIN. MultiCallback kind 12 checks the reply and calls
 * onLoginSuccess or showLoginError.
 */
public class LoginWithMpinActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText mpinInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_mpin);
        mpinInput = findViewById(R.id.mpinInput);
        findViewById(R.id.mpinLoginButton).setOnClickListener(this);
        findViewById(R.id.forgotMpin).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.forgotMpin) {
            // RecoverMpinLogin opens a fresh MPIN screen when it is done.
            startActivity(new Intent(this, RecoverMpinLogin.class));
            // Finishing means this prompt is not left under the recovery screen.
            finish();
            return;
        }
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        // Reads an empty string when nothing was saved under the key.
        params.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        // Trimmed, but its length and digits are not checked before sending.
        params.put("mpin", mpinInput.getText().toString().trim());
        String nonce = BidInputUtils.generateNonce(1000L);
        // Signed after every param is added, since the signature covers their string form.
        String signature = RequestSigner.sign(nonce, params.toString());
        ApiClient.getInstance(this).service.checkMpin(nonce, signature, params)
                .enqueue(new MultiCallback(this, AppPrefsUtils.getPrefs(this).getString("usermobile", ""), 12, false));
    }

    /**
     * Finishing keeps back from returning to the MPIN prompt.
     */
    public final void onLoginSuccess(String number) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public final void showLoginError() {
        // Clears the wrong MPIN so the user types it again, then marks the field.
        mpinInput.setText(null);
        mpinInput.setError(getString(R.string.login_mpin_error));
    }
}
