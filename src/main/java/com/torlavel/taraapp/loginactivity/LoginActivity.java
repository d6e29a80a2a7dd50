/*
 * Shows the login layout full screen and places an OtpFragment in loginFrame.
 */
package com.torlavel.taraapp.loginactivity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.BackStackRecord;

import com.torlavel.taraapp.R;

import androidx.appcompat.app.AppCompatActivity;

import otp.OtpFragment;

/**
 * Login for a user with no saved token; the mobile and OTP form is OtpFragment in loginFrame.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Builds the replace transaction on the activity's fragment manager and commits it without
        // allowing state loss.
        BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
        // Not added to the back stack, so pressing back leaves the activity instead of removing
        // the form.
        transaction.replace(R.id.loginFrame, new OtpFragment());
        transaction.commitInternal(false);
    }
}
