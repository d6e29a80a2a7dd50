/*
 * Walks the user through the runtime permissions the app needs before login. Each resume calls
 * checkAndNavigate, which requests the first missing permission under code 100. The system dialog
 * pauses and resumes the activity, so answering it leads to the next missing permission. A denial
 * under code 100 or 111 hides the request and denied panels and shows the go-to-settings panel,
 * after which checkAndNavigate stops requesting. Once every applicable permission is granted, the
 * stored unique token picks the login screen and this screen finishes.
 */
package com.torlavel.taraapp;

import app.callbacks.AppPrefsUtils;

import listeners.PermissionCheckListener;
import listeners.PermissionClickListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;

import com.torlavel.taraapp.loginactivity.LoginActivity;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public class PermissionActivity extends AppCompatActivity {

    /**
     * The order here is the order of requests, made one at a time. POST_NOTIFICATIONS is skipped
     * below Android 13.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,           // For audio recording
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.POST_NOTIFICATIONS, // For notifications (Android 13+)
    };
    public RadioButton audioRadio, callRadio;
    public LinearLayout permissionLayout,settingsLayout,deniedLayout;
    public AppCompatButton continueButton,nextButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The locale is applied after super.onCreate but before setContentView, so the layout
        // still inflates in the saved language.
        super.onCreate(savedInstanceState);

        String lang = AppPrefsUtils.getString(this, "language");

        AppPrefsUtils.putString(this, "language", lang);

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.permission_layout);

        audioRadio = (RadioButton) findViewById(R.id.radioPermission1);
        callRadio = (RadioButton) findViewById(R.id.radioPermission2);
        RadioButton mngLocRadio = (RadioButton) findViewById(R.id.radioPermission3);

        settingsLayout = (LinearLayout) findViewById(R.id.layout_go_to_settings);
        permissionLayout = (LinearLayout) findViewById(R.id.permission_layout);
        deniedLayout = (LinearLayout) findViewById(R.id.layout_denied);

        nextButton = (AppCompatButton) findViewById(R.id.btn_next);
        continueButton = (AppCompatButton) findViewById(R.id.btn_continue);

        // The request panel starts visible and the settings panel hidden; checkAndNavigate reads
        // the settings panel's visibility to decide whether to request.
        if (permissionLayout != null) permissionLayout.setVisibility(View.VISIBLE);
        if (settingsLayout != null) settingsLayout.setVisibility(View.GONE);

        // The two buttons share one listener class and the two radios share another, each told
        // apart by index 0 or 1.
        continueButton.setOnClickListener(new PermissionClickListener(this, 0));
        audioRadio.setOnCheckedChangeListener(new PermissionCheckListener(this, 0));
        callRadio.setOnCheckedChangeListener(new PermissionCheckListener(this, 1));
        nextButton.setOnClickListener(new PermissionClickListener(this, 1));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-check permissions whenever screen resumes
        checkAndNavigate();
    }

    /**
     * Requests at most one permission per call under code 100 and returns; once a denial shows the
     * settings panel it only waits. Only when every applicable permission is granted does it leave
     * for login.
     */
    public final void checkAndNavigate() {
        // Example on Android 12 with RECORD_AUDIO granted and CALL_PHONE missing: the audio check
        // passes, CALL_PHONE is requested under code 100 and the method returns, so
        // POST_NOTIFICATIONS is never reached.
        for (String permission : PERMISSIONS) {
            // The notification permission only exists from Android 13
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && permission.equals(android.Manifest.permission.POST_NOTIFICATIONS)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Ask for the first missing permission, unless a denial already sent the user to settings
                if (settingsLayout.getVisibility() != View.VISIBLE) ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
                return;
            }
        }

        // An empty or absent token leads to LoginActivity, and any other value leads to
        // LoginWithMpinActivity.
        String token =  AppPrefsUtils.getPrefs(this).getString("uniqueToken", "");

        if (token.isEmpty()) {
            startActivity(new Intent(PermissionActivity.this, LoginActivity.class));
        } else {
            startActivity(new Intent(PermissionActivity.this, LoginWithMpinActivity.class));
        }
        // finish removes this screen so that back does not return to the permission flow.
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // ✅ Handle permission denial (code 100)
        if (requestCode == 100) {
            // An empty grantResults means the request was interrupted, and it is treated as a
            // denial. Only the first result is read, which matches one permission per request.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // If permission is denied
                permissionLayout.setVisibility(View.GONE);
                // The denied panel is hidden too, so only the settings panel remains visible.
                deniedLayout.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.VISIBLE);


            }
        }
        // Code 111 gets the same denial handling as code 100.
        if (requestCode == 111) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // If permission is denied
                permissionLayout.setVisibility(View.GONE);
                deniedLayout.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.VISIBLE);


            }
        }
        // ✅ Handle main permission flow (code 101)
        if (requestCode == 101) {
            checkAndNavigate();
        }
    }

}
