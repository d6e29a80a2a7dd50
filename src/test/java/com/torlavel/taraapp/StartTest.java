package com.torlavel.taraapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as a host would run it: SplashLayout (the launcher) with the permissions granted, following
 * each activity it starts, printing the screen that shows. Run alone: mvn test -Dtest=StartTest
 */
public class StartTest extends TestSupport {
    @Test
    public void startShowsLoginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
        Activity screen = Robolectric.buildActivity(SplashLayout.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(screen.getWindow().getDecorView()));
        assertTrue(screen.getClass().getSimpleName().startsWith("Login"));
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
