/*
 * Runs the app from its launcher activity and follows the chain of started activities until none
 * is left, then prints the last screen's visible texts. Two system properties set the starting
 * state, granted permissions and a stored token, and the final assertion states which screen each
 * combination must reach.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.callbacks.AppPrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as its host runs it: SplashLayout (the launcher), following each activity it starts and printing
 * the screen that shows. Run alone: mvn test -Dtest=StartTest [-Dstart.grant=true] [-Dstart.token=UNIQUE_TOKEN]
 * (grant the permissions the app asks for; store a user's token as a returning install has it).
 */
public class StartTest extends TestSupport {
    @Test
    public void startShowsTheFirstScreen() {
        // Both default to a fresh install: nothing granted and an empty token, which must end on
        // the permission screen.
        boolean grant = Boolean.parseBoolean(System.getProperty("start.grant", "false"));
        String token = System.getProperty("start.token", "");
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
        }
        AppPrefsUtils.putString(RuntimeEnvironment.getApplication(), "uniqueToken", token);
        Activity screen = Robolectric.buildActivity(SplashLayout.class).setup().get();
        // 200 ms covers the splash's 100 ms delay before it starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Each activity built here may start another, which the next pass picks up, so the loop
        // ends at the first screen that starts nothing.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // An intent without a component targets a system screen such as settings; it is only
            // printed, as there is no activity class here to build for it.
            if (next.getComponent() == null) {
                System.out.println("The system shows: " + next.getAction());
                continue;
            }
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(screen.getWindow().getDecorView()));
        // Without grants the permission screen; with grants, OTP login when no token is set, else
        // the MPIN screen.
        assertEquals(!grant ? "PermissionActivity" : token.isEmpty() ? "LoginActivity" : "LoginWithMpinActivity",
                screen.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
