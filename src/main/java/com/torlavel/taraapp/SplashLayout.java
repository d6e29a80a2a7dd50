/*
 * Shows the splash screen and, after a short delay, hands off to a runnable with code 5.
 * checkPermissions checks the same permissions as PermissionActivity, dropping POST_NOTIFICATIONS
 * below Android 13. If any permission is missing, it sends the user to the permission screen.
 * Otherwise navigateToLogin picks a login screen by whether a unique token is stored. Both paths
 * finish the splash activity.
 */
package com.torlavel.taraapp;

import tasks.SplashRunnable;

import app.callbacks.AppPrefsUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.torlavel.taraapp.loginactivity.LoginActivity;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class SplashLayout extends AppCompatActivity {

    public static final int INITIAL_VALUE;
    public final String version = "1";

    static {
        INITIAL_VALUE = 0;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_layout);

        String token = AppPrefsUtils.getPrefs(this).getString("uniqueToken", "");

        // The Handler binds to the main thread's looper, so the runnable runs on the UI thread
        // about 100 ms after onCreate.
        new Handler().postDelayed(new SplashRunnable(5, this), 100);
    }

    public static void checkPermissions(final SplashLayout splashLayout) {
        String[] permissionsToCheck;
        int android13 = Build.VERSION_CODES.TIRAMISU;

        if (Build.VERSION.SDK_INT >= android13) {
            // Android 13 and above: Include POST_NOTIFICATIONS
            permissionsToCheck = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.CALL_PHONE,
                    android.Manifest.permission.POST_NOTIFICATIONS
            };
        } else {
            // Below Android 13: Remove POST_NOTIFICATIONS
            permissionsToCheck = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.CALL_PHONE
            };
        }

        boolean allGranted = true;
        // The loop stops at the first missing permission, since one is enough to send the user to
        // PermissionActivity, which requests them one by one.
        for (String perm : permissionsToCheck) {
            if (ContextCompat.checkSelfPermission(splashLayout, perm) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (!allGranted) {
            splashLayout.startActivity(new Intent(splashLayout, PermissionActivity.class));
            // finish drops the splash from the back stack on both branches, here and in
            // navigateToLogin.
            splashLayout.finish();
        } else {
            splashLayout.navigateToLogin();

        }
    }

    public final void navigateToLogin() {
        // Example: an empty stored token opens LoginActivity, and any non-empty token opens
        // LoginWithMpinActivity.
        String token = AppPrefsUtils.getPrefs(this).getString("uniqueToken", "");

        if (token.isEmpty()) {
            startActivity(new Intent(SplashLayout.this, LoginActivity.class));
        } else {
            startActivity(new Intent(SplashLayout.this, LoginWithMpinActivity.class));
        }


        finish();
    }

}
