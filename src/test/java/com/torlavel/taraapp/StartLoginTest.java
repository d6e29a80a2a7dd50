/*
 * Drives the start and login flow end to end under Robolectric: the splash screen's routing, the
 * permission screen's prompts and replies, OTP and MPIN sign-in, MPIN recovery, the stored
 * language, the dashboard's idle lock, logout and the back-press exit dialog. Each test builds
 * activities itself and follows the intents they start through the TestSupport helpers, which
 * settle the main looper after every click so server replies land before the assertions. The
 * static helpers here add splash timing, permission replies and access to the preferences store.
 * Robolectric gives each test a fresh application, so granted permissions and stored preferences
 * start empty in every test.
 */
package com.torlavel.taraapp;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.loginactivity.LoginActivity;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;
import com.torlavel.taraapp.loginactivity.RecoverMpinLogin;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import otp.OtpFragment;

public class StartLoginTest extends TestSupport {
    /**
     * Shadow of the application: permissions granted here are what the app's permission checks
     * see, and the intents the app starts queue here for getNextStartedActivity.
     */
    static ShadowApplication app() { return shadowOf(RuntimeEnvironment.getApplication()); }

    /**
     * The same preferences store the app reads through AppPrefsUtils, so a value written here,
     * such as uniqueToken, decides what the screens do.
     */
    static SharedPreferences prefs() { return app.callbacks.AppPrefsUtils.getPrefs(RuntimeEnvironment.getApplication()); }

    /**
     * Advances the main looper's clock by the given time and runs every posted task that falls due
     * within it.
     */
    static void idle(Duration time) { shadowOf(Looper.getMainLooper()).idleFor(time); }

    /** Starts the app at SplashLayout and returns what it opens 100 ms later. */
    static String launch() {
        // Taken before setup so that any clock time setup uses is subtracted from the 99 ms wait
        // below.
        long start = SystemClock.uptimeMillis();
        SplashLayout splash = Robolectric.buildActivity(SplashLayout.class).setup().get();
        // Stops 1 ms short of the delay: with start at 1000 and the clock still at 1000 after
        // setup, this idles 99 ms to 1099, where nothing may have started yet.
        idle(Duration.ofMillis(start + 99 - SystemClock.uptimeMillis()));
        assertNull(app().getNextStartedActivity());
        // The last millisecond reaches the 100 ms delay, so the splash must now both start its
        // next screen and finish itself.
        idle(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        // Returns only the simple class name: the regex strips everything through the last dot, so
        // ".loginactivity.LoginActivity" becomes "LoginActivity".
        return app().getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Checks the pending permission prompt and answers it (0 grant, -1 deny) as the system does. */
    static void reply(ActivityController<PermissionActivity> screen, int code, int result, String... permissions) {
        // The prompt the activity raised last; its request code and permission list must match
        // before the answer is sent.
        PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // Only a grant changes the shadow's permission state, so later checks report it granted; a
        // denial leaves it ungranted.
        if (result == 0) app().grantPermissions(permissions);
        // One result per requested name, all the same, as an array parallel to the names.
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        // Delivers the reply on the activity-result path the framework uses for permission
        // requests, with names and results as extras, so the activity's permission callback runs.
        shadowOf(screen.get()).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void launchRoutesByPermissionsAndToken() {
        // Nothing granted: the splash sends the user to the permission screen.
        assertEquals("PermissionActivity", launch());
        app().grantPermissions(RECORD_AUDIO, CALL_PHONE);
        // Audio and call alone still route there, because notifications are also required at the
        // SDK level these tests run on.
        assertEquals("PermissionActivity", launch());
        app().grantPermissions(POST_NOTIFICATIONS);
        // All three granted and no token stored: the OTP login opens.
        assertEquals("LoginActivity", launch());
        prefs().edit().putString("uniqueToken", "ut-9876543210-a1b2c3").apply();
        // A stored uniqueToken switches the route to the MPIN screen; launch builds a new splash
        // each time, so one test walks all four cases.
        assertEquals("LoginWithMpinActivity", launch());
    }

    @Test
    public void notificationPermissionIsSkippedBelowAndroid13() {
        app().grantPermissions(RECORD_AUDIO, CALL_PHONE);
        // Saved so the finally block can restore it; the field is static and would otherwise carry
        // into later tests in the same JVM.
        int sdk = Build.VERSION.SDK_INT;
        // SDK 32 is below Android 13, where POST_NOTIFICATIONS was added, so audio and call alone
        // complete the set.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            assertEquals("LoginActivity", launch());
            // Opened directly, the permission screen asks nothing and forwards straight to login.
            PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            assertNull(shadowOf(screen).getLastRequestedPermission());
            next(LoginActivity.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void grantPermissionsInTurnThenLogin() {
        assertEquals("PermissionActivity", launch());
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class).setup();
        for (String permission : new String[]{RECORD_AUDIO, CALL_PHONE, POST_NOTIFICATIONS}) {
            // Each round grants one permission under request code 100; pausing and resuming makes
            // the screen check again and prompt for the next missing one.
            reply(screen, 100, 0, permission);
            screen.pause().resume();
        }
        // After the third grant nothing is missing, so the screen finishes and opens login.
        assertTrue(screen.get().isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void permissionButtonsRadiosAndDenial() {
        // A token is stored so that, once everything is granted, the route ends at the MPIN screen
        // instead of OTP login.
        prefs().edit().putString("uniqueToken", "ut-9876543210-a1b2c3").apply();
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = screen.get();
        // Denying the first prompt switches the screen to its settings layout.
        reply(screen, 100, -1, RECORD_AUDIO);
        PermissionsRequest denied = shadowOf(activity).getLastRequestedPermission();
        screen.pause().resume();
        // The very same request object after resume shows that a denied permission is not asked
        // again on resume.
        assertSame(denied, shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.VISIBLE, activity.settingsLayout.getVisibility());
        assertEquals(View.GONE, activity.permissionLayout.getVisibility());
        // In the settings layout the next button opens this app's details page in system settings.
        click(activity.nextButton);
        Intent settings = app().getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Each radio asks for its single permission under code 111, and each answer is handled on
        // its own.
        click(activity.audioRadio);
        reply(screen, 111, -1, RECORD_AUDIO);
        click(activity.callRadio);
        reply(screen, 111, 0, CALL_PHONE);
        // Continue asks for all three at once under code 101; granting them finishes the screen.
        click(activity.continueButton);
        reply(screen, 101, 0, RECORD_AUDIO, CALL_PHONE, POST_NOTIFICATIONS);
        assertTrue(activity.isFinishing());
        next(LoginWithMpinActivity.class);
    }

    @Test
    public void loginWithOtpStoresSessionAndOpensMpin() {
        // The screen must stay open after sign-in; joining the seven saved session fields checks
        // them in one assertion, and any missing key shows up as an empty gap.
        LoginWithMpinActivity mpin = signIn("9876543210");
        assertFalse(mpin.isFinishing());
        SharedPreferences p = prefs();
        assertEquals("9876543210 ut-9876543210-a1b2c3 Ravi Kumar ak-9876543210-d4e5f6 10 10000 1",
                String.join(" ", p.getString("usermobile", ""), p.getString("uniqueToken", ""), p.getString("userName", ""),
                        p.getString("appKey", ""), p.getString("minbitpoint", ""), p.getString("maxbitpoint", ""),
                        p.getString("withdraw_status", "")));
    }

    @Test
    public void loginRefusesUnknownMobileWrongOtpAndEmptyMobile() {
        // Refusals come in order: an empty mobile gets a field error with no request, an
        // unregistered mobile gets a server dialog, and a known mobile with a wrong OTP gets an
        // invalid-OTP dialog.
        LoginActivity login = open(LoginActivity.class, new Intent());
        OtpFragment form = (OtpFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginFrame);
        click(login.findViewById(R.id.sendOtpButton));
        assertEquals("Enter your mobile number", form.mobileInput.getError().toString());
        type(form.mobileInput, "9000000001");
        click(login.findViewById(R.id.sendOtpButton));
        assertEquals("Mobile number is not registered", dialogText());
        type(form.mobileInput, "9876543210");
        click(login.findViewById(R.id.sendOtpButton));
        // The "x" prefix makes the typed code differ from the one the form holds.
        type(form.otpInput, "x" + form.otp);
        click(login.findViewById(R.id.loginButton));
        assertEquals("Invalid OTP", dialogText());
        // A refused login opens no screen and stores no token.
        assertNull(app().getNextStartedActivity());
        assertEquals("", prefs().getString("uniqueToken", ""));
    }

    @Test
    public void unlockWithMpinOpensDashboard() {
        MainActivity main = unlock();
        // Unlocking must save a JWT, and the dashboard must show the name saved at sign-in.
        assertFalse(prefs().getString("jwt_token", "").isEmpty());
        assertEquals("Ravi Kumar", text(main.userName));
    }

    @Test
    public void wrongMpinIsRefused() {
        LoginWithMpinActivity mpin = signIn("9876543210");
        // A wrong MPIN is refused in place: the field shows an error and is cleared, no JWT is
        // stored and the screen stays open.
        type(mpin.mpinInput, "9999");
        click(mpin.findViewById(R.id.mpinLoginButton));
        assertEquals("Wrong MPIN", mpin.mpinInput.getError().toString());
        assertEquals("", text(mpin.mpinInput));
        assertEquals("", prefs().getString("jwt_token", ""));
        assertNull(app().getNextStartedActivity());
        assertFalse(mpin.isFinishing());
    }

    /**
     * Walks the forgot-MPIN flow from an MPIN screen: requests an OTP for the mobile, types the
     * code the server sent, sets the new MPIN, and returns the MPIN screen that recovery opens as
     * it finishes.
     */
    static LoginWithMpinActivity recover(LoginWithMpinActivity mpin, String mobile, String newMpin) {
        click(mpin.findViewById(R.id.forgotMpin));
        RecoverMpinLogin recover = next(RecoverMpinLogin.class);
        type(recover.mobileInput, mobile);
        click(recover.findViewById(R.id.sendOtpButton));
        type(recover.otpInput, server.sentOtp(mobile));
        type(recover.mpinInput, newMpin);
        click(recover.findViewById(R.id.recoverButton));
        assertTrue(recover.isFinishing());
        return next(LoginWithMpinActivity.class);
    }

    @Test
    public void recoverMpinStoresSessionAndUnlocksWithNewMpin() {
        // Recovery from a fresh MPIN screen, with no earlier sign-in, must itself store the user's
        // session and a refresh token.
        LoginWithMpinActivity mpin = recover(open(LoginWithMpinActivity.class, new Intent()), "9123456780", "5678");
        assertEquals("9123456780 ut-9123456780-g7h8i9 Asha Patel", String.join(" ", prefs().getString("usermobile", ""),
                prefs().getString("uniqueToken", ""), prefs().getString("userName", "")));
        assertFalse(prefs().getString("refresh_token", "").isEmpty());
        // The new MPIN must unlock the dashboard.
        type(mpin.mpinInput, "5678");
        click(mpin.findViewById(R.id.mpinLoginButton));
        next(MainActivity.class);
        // A second recovery from the same MPIN screen must succeed too.
        recover(mpin, "9123456780", "4321");
    }

    @Test
    public void storedLanguageIsApplied() {
        // Stored before any screen starts, so every activity built afterwards, the permission
        // screen included, must apply it, and the stored value must stay unchanged.
        prefs().edit().putString("language", "hi").apply();
        MainActivity main = unlock();
        assertEquals("hi", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals("hi", permissions.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("hi", prefs().getString("language", ""));
    }

    @Test
    public void dashboardLocksAfter270sIdle() {
        MainActivity main = unlock();
        // 269 s of idle time must start nothing; the 270th second locks the dashboard, which
        // finishes and opens the MPIN screen.
        idle(Duration.ofSeconds(269));
        assertNull(app().getNextStartedActivity());
        idle(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
        next(LoginWithMpinActivity.class);
    }

    @Test
    public void logoutReturnsThroughSplashToMpin() {
        // Granting everything makes the splash reached after logout route on the stored token to
        // MPIN, not to the permission screen.
        app().grantPermissions(PermissionActivity.PERMISSIONS);
        MainActivity main = unlock();
        click(main.logoutMenu);
        assertTrue(main.isFinishing());
        next(SplashLayout.class);
        // The splash waits 100 ms before starting its next screen.
        idle(Duration.ofMillis(100));
        next(LoginWithMpinActivity.class);
    }

    @Test
    public void backPopsThenAsksReallyExitAndYesFinishes() {
        MainActivity main = unlock();
        // Opening another page first means the first back press returns to the home fragment
        // without a dialog, and only the second asks to exit.
        click(main.rulesMenu);
        main.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("HomeFragment", main.getSupportFragmentManager().findFragmentById(R.id.frameL).getClass().getSimpleName());
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
        // The negative answer keeps the dashboard open; the positive answer in a new dialog
        // finishes it.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }
}
