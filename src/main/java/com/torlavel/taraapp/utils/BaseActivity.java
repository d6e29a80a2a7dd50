/*
 * Gives every screen a main-thread handler and an idle task. Once posted on the handler, the task
 * opens LoginWithMpinActivity and finishes the current screen.
 */
package com.torlavel.taraapp.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;

/** Base of the app's screens. idleRunnable, once posted (MainActivity: 270 s), locks the app back to the MPIN screen. */
public class BaseActivity extends AppCompatActivity {
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(BaseActivity.this, LoginWithMpinActivity.class));
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending idle task here keeps it from opening the MPIN screen on behalf of
        // an activity that is already destroyed.
        handler.removeCallbacks(idleRunnable);
        super.onDestroy();
    }
}
