/*
 * Shared base for the app's tests: runs them under Robolectric, starts one HTTP server for the
 * whole JVM and points the app's URL system properties at it. Its actions, open, click and next,
 * settle the main looper after each step so network replies reach the screens before tests assert.
 * The sign-in helpers chain these actions into the OTP and MPIN flows, and pointedAt swaps the API
 * base URL for one action to force failures. next consumes the app's queue of started intents one
 * at a time, so tests must call it in the order the screens were started.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.loginactivity.LoginActivity;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import otp.OtpFragment;
import server.ApiServer;

/** Starts the server stand-in once, points the app's URL settings at it, and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    /**
     * Static so it outlives each test: started once and shared by every test in the JVM.
     */
    public static ApiServer server;

    @Before
    public final void startServer() {
        // Only the first test starts it; later tests reuse the same server and properties.
        if (server == null) {
            // Port 0 lets the system pick a free port, and the base URL is built from the one
            // chosen.
            server = ApiServer.start(0);
            String base = "http://localhost:" + server.port() + "/";
            System.setProperty("tara.api.url", base);
            System.setProperty("tara.razorpay.url", base + "razorpay/");
            System.setProperty("tara.imb.url", base + "imb/");
            System.setProperty("tara.gateway.url", base + "gateway/pay");
            System.setProperty("tara.chart.url", base + "chart");
        }
    }

    /**
     * Runs the main looper until the replies of the requests in flight have been delivered. OkHttp names the thread
     * of a running call "OkHttp <url>", so a call is in flight while such a thread exists.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Counts consecutive quiet checks; five in a row, about 50 ms with no looper work and no
        // call thread, ends the wait.
        for (int quiet = 0; quiet < 5; ) {
            if (!looper.isIdle()) {
                // Looper work resets the count, since running it may post more tasks or start new
                // calls.
                quiet = 0;
                looper.idle();
            } else {
                // A live call thread resets the count too, because its reply will later post to
                // the looper.
                quiet = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http")) ? 0 : quiet + 1;
                try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
            }
        }
    }

    /** The next activity the app started, which must be of the given class, created and resumed. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails on an activity of another class; a null intent, when nothing was started, throws
        // here as well.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is passed in so the activity sees its extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Sets the text with no click and no settle; the click that follows does the settling.
     */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The label on a tile: the text beside it in its frame. */
    public static String label(View tile) {
        // Takes the label as the second child of the tile's parent.
        return text(((ViewGroup) tile.getParent()).getChildAt(1));
    }

    /** The message of the app's latest message dialog. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's message dialogs hold their text in the view with id dialog_message.
        return text(dialog.findViewById(R.id.dialog_message));
    }

    /** Logs the user in with mobile and OTP as LoginActivity does; ends on the MPIN screen. */
    public static LoginWithMpinActivity signIn(String mobile) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The OTP form is the fragment in loginFrame; its otp field holds the code it received,
        // typed back as a user would.
        OtpFragment form = (OtpFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginFrame);
        type(form.mobileInput, mobile);
        click(login.findViewById(R.id.sendOtpButton));
        type(form.otpInput, form.otp);
        click(login.findViewById(R.id.loginButton));
        return next(LoginWithMpinActivity.class);
    }

    /** Signs in the seeded user 9876543210 and unlocks with MPIN 1234: the dashboard. */
    public static MainActivity unlock() {
        LoginWithMpinActivity mpin = signIn("9876543210");
        type(mpin.mpinInput, "1234");
        click(mpin.findViewById(R.id.mpinLoginButton));
        return next(MainActivity.class);
    }

    /** Every visible text under the view, in order. */
    public static String texts(View view) {
        // Hidden or gone views add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is followed by " | ", so a label and value read "label | value |
            // ".
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Runs the action with the app's server client pointed at a closed port: its requests fail. */
    public static void unreachable(Runnable action) throws Exception {
        int port;
        // Binding port 0 finds a free port, and closing it leaves nothing listening there, so
        // connections to it are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        pointedAt("http://localhost:" + port + "/", action);
    }

    /** Runs the action with the app's server client pointed at a path the server stand-in does not serve: it answers 404. */
    public static void erroring(Runnable action) throws Exception {
        pointedAt("http://localhost:" + server.port() + "/down/", action);
    }

    static void pointedAt(String base, Runnable action) throws Exception {
        // The client singleton is cleared so the next request builds a new one from the changed
        // property.
        java.lang.reflect.Field client = api.ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        String url = System.getProperty("tara.api.url");
        System.setProperty("tara.api.url", base);
        client.set(null, null);
        try {
            action.run();
            settle();
        } finally {
            System.setProperty("tara.api.url", url);
            // Cleared again after the action so later code builds a client against the restored
            // URL.
            client.set(null, null);
        }
    }

    /** Whether a loading dialog (a progress bar) still shows. */
    public static boolean loading() {
        // A loading dialog is one still showing whose content root's first child is a ProgressBar.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.ProgressBar);
    }
}
