/*
 * Drives the add-points screen end to end against the test server: each test reaches
 * AddPointActivity from an unlocked MainActivity, types an amount, presses one of the pay buttons,
 * then checks dialogs, alerts, toasts and the wallet text. addPoints sets the static main that
 * later tests reuse. state() reaches into the server's private JSON, so a test can switch off a
 * gateway or change its key, and must restore the value in a finally block before other tests read
 * it. A payment is finished either by feeding the UPI chooser a result intent or by loading the
 * success URL into a gateway WebView. It is credited only after server.markPaid has recorded its
 * reference or order id.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.callbacks.AppPrefsUtils;
import app.point.menu.AddPointResponseHandler;

import com.google.gson.JsonObject;
import com.torlavel.taraapp.apppages.HowtoPlayvideoActivity;
import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.point.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import request.RequestParams;
import retrofit2.Response;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Add points, its three payment paths, the credit, the video. */
public class DepositTest extends TestSupport {
    /**
     * Six rejected amounts, used in this order by checks(), so each index lines up with one
     * expected message. The padded " 50 " is read as 50 and fails on the minimum of 100. Both
     * "60000" and the eleven-digit value fail on the 50000 maximum.
     */
    static final String[] BAD = {"", "1.5", "1,5", " 50 ", "60000", "12345678901"};
    static final String NUMBER = "Please enter Number points value only";
    static final String[] GATEWAY = {"Please add valid points", NUMBER, NUMBER, "Start Deposit with Minimum : 100", "Maximum Points Can be Deposit : 50000",
            "Maximum Points Can be Deposit : 50000"};

    /**
     * Set by addPoints, and later used to pause and resume the dashboard and to read its wallet
     * and history cards.
     */
    static MainActivity main;

    static AddPointActivity addPoints() {
        // The add-points card is only reachable after faqMenu has been clicked on the unlocked
        // dashboard.
        main = unlock();
        click(main.faqMenu);
        click(main.findViewById(R.id.card_add_point));
        return next(AddPointActivity.class);
    }

    /** The server stand-in's data, as its admin changes it. */
    static JsonObject state() throws ReflectiveOperationException {
        // getDeclaredField plus setAccessible reads the private field. The JsonObject returned is
        // the server's own reference, so changes made through it alter later server replies.
        Field field = ApiServer.class.getDeclaredField("state");
        field.setAccessible(true);
        return (JsonObject) field.get(server);
    }

    static JsonObject user() throws ReflectiveOperationException { return state().getAsJsonArray("users").get(0).getAsJsonObject(); }

    static JsonObject imbGateway() throws ReflectiveOperationException {
        // Index 1 is the gateway whose status controls imbView and whose gatewaykey is checked on
        // the 500 button.
        return state().getAsJsonArray("payment_gateways").get(1).getAsJsonObject();
    }

    /**
     * Throws NumberFormatException if the wallet text is not a plain integer.
     */
    static int wallet(AddPointActivity screen) { return Integer.parseInt(text(screen.walletText)); }

    /**
     * Errors from the UPI pay button arrive as AlertDialog messages; the gateway buttons use the
     * dialog read by dialogText().
     */
    static String alert() { return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString(); }

    static void checks(AddPointActivity screen, View button, String... messages) {
        for (int i = 0; i < BAD.length; i++) {
            type(screen.pointsInput, BAD[i]);
            click(button);
            // The pay button is identified by reference, which picks where its error text is read.
            assertEquals(messages[i], button == screen.payButton ? alert() : dialogText());
        }
    }

    /** Pays 150 through the UPI app chooser, which answers with result and response. */
    static void payByUpiApp(AddPointActivity screen, int result, String response) {
        type(screen.pointsInput, "150");
        click(screen.payButton);
        assertFalse(screen.payButton.isEnabled());
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The chooser carries the actual UPI intent in EXTRA_INTENT.
        Intent upi = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The pattern fixes the payee with its @ percent-encoded, a 32-character transaction
        // reference, amount 150 and currency INR.
        assertTrue(upi.getDataString().matches("upi://pay\\?pa=tara567%40upi&pn=&tr=\\w{32}&tn=Transction&am=150&cu=INR"));
        // A null response delivers no data intent, as a cancelled UPI app would.
        shadowOf(screen).receiveResult(chooser, result, response == null ? null : new Intent().putExtra("response", response));
        // Waits for the server round trip that verifies the payment before the caller asserts.
        settle();
    }

    /** A payment page opens web addresses itself and hands any other scheme (a UPI app's) to the system. */
    static void keepsWebPagesInside(Activity screen, WebView view) {
        for (String url : new String[]{"https://checkout.test/pay", "http://localhost/pay", "upi://pay?pa=tara567@upi"}) {
            // The proxy answers every WebResourceRequest method with the parsed Uri, so getUrl
            // returns the address under test.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(DepositTest.class.getClassLoader(),
                    new Class[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
            // The client must return true, taking over the load, only for the upi scheme; http and
            // https load inside the WebView.
            assertEquals(url.startsWith("upi"), shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request));
        }
        // Of the three addresses, only the upi one reaches startActivityForResult.
        assertEquals("upi://pay?pa=tara567@upi", shadowOf(screen).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void addPointsShowsWalletLimitsAndEnabledMethods() throws ReflectiveOperationException {
        AddPointActivity screen = addPoints();
        assertEquals(user().get("wallet").getAsString(), text(screen.walletText));
        assertEquals(100, screen.minAmount);
        assertEquals(50000, screen.maxAmount);
        // With both gateways active, all three payment methods are shown.
        for (View method : new View[]{screen.upiView, screen.razorpayView, screen.imbView}) assertEquals(View.VISIBLE, method.getVisibility());
        imbGateway().addProperty("status", "0");
        try {
            // A fresh screen is opened so it re-reads the gateway list with status "0".
            screen = open(AddPointActivity.class, new Intent());
        } finally {
            // Restored in finally, so a failed open cannot leave the gateway disabled for the
            // following tests.
            imbGateway().addProperty("status", "1");
        }
        assertEquals(View.GONE, screen.imbView.getVisibility());
    }

    @Test
    public void addPointsOpensOnErrorStatusAndRefusedReplies() throws Exception {
        AddPointActivity screen = addPoints();
        AddPointActivity[] opened = new AddPointActivity[1];
        // The one-element array lets the lambda hand back the screen it opens while the server
        // replies with an error status. A maxAmount of 0 shows that no limits were loaded.
        erroring(() -> opened[0] = open(AddPointActivity.class, new Intent()));
        assertEquals(0, opened[0].maxAmount);
        // An unknown token gets a refused reply, which also leaves the limits at 0.
        AppPrefsUtils.putString(screen, "uniqueToken", "expired");
        screen = open(AddPointActivity.class, new Intent());
        assertEquals(0, screen.maxAmount);
        RequestParams refusal = new RequestParams();
        refusal.put("status", "false");
        // Handler types 0 and 4 are fed a status "false" reply directly with no Call; the payment
        // methods must stay visible.
        for (int type : new int[]{0, 4}) new AddPointResponseHandler(screen, type).onResponse(null, Response.success(refusal));
        assertEquals(View.VISIBLE, screen.upiView.getVisibility());
    }

    @Test
    public void upiAppDepositChecksAmountAndCreditsNothingUnpaid() {
        AddPointActivity screen = addPoints();
        int before = wallet(screen);
        checks(screen, screen.payButton, "PLEASE ADD VALID POINT", NUMBER, NUMBER, "Min point Add - 100", "Max point Add - 50000", "Max point Add - 50000");
        payByUpiApp(screen, Activity.RESULT_CANCELED, null);
        assertEquals(screen.getString(R.string.wallet_upi_not_paid), alert());
        // The reply claims SUCCESS, but this nanoTime reference was never passed to markPaid. The
        // server therefore reports no payment and the wallet must not change.
        payByUpiApp(screen, Activity.RESULT_OK, "txnId=T1&Status=SUCCESS&txnRef=UPI" + System.nanoTime());
        assertEquals("Payment not received", dialogText());
        assertTrue(screen.payButton.isEnabled());
        assertEquals(before, wallet(screen));
    }

    @Test
    public void paidDepositIsCreditedToTheWallet() {
        AddPointActivity screen = addPoints();
        int before = wallet(screen);
        String reference = "UPI" + System.nanoTime();
        // Marking the reference before the UPI reply means verification finds it paid and credits
        // exactly 150.
        server.markPaid(reference);
        payByUpiApp(screen, Activity.RESULT_OK, "txnId=T2&Status=SUCCESS&txnRef=" + reference);
        assertEquals("Points added successfully", dialogText());
        assertEquals(before + 150, wallet(screen));
    }

    @Test
    public void gatewayPageCreditsOnlyWhenTheGatewaySaysPaid() {
        AddPointActivity screen = addPoints();
        int before = wallet(screen);
        checks(screen, screen.amount200Button, GATEWAY);
        type(screen.pointsInput, "200");
        click(screen.amount200Button);
        // peek, not get, leaves the started intent queued so next() can still open it in the
        // unpaid pass.
        Intent order = shadowOf(screen).peekNextStartedActivity();
        assertEquals("200", order.getStringExtra("point"));
        for (boolean paid : new boolean[]{false, true}) {
            // The first pass runs with the order unpaid; the second marks it paid and reopens the
            // same order intent.
            if (paid) server.markPaid(order.getStringExtra("orderid"));
            UpiGatewayActivity gateway = paid ? open(UpiGatewayActivity.class, order) : next(UpiGatewayActivity.class);
            // The page-load callbacks must run before shouldOverrideUrlLoading can be tested on
            // the client.
            shadowOf(gateway.webView).performSuccessfulPageLoadClientCallbacks();
            if (!paid) keepsWebPagesInside(gateway, gateway.webView);
            // Loading the success URL triggers the gateway check. The screen finishes in both
            // passes, but the wallet rises by 200 only in the paid pass.
            gateway.webView.loadUrl(AppPrefsUtils.razorpaySuccessUrl + "success.html");
            settle();
            assertTrue(gateway.isFinishing());
            if (!paid) assertEquals(gateway.getString(R.string.wallet_payment_not_paid), ShadowToast.getTextOfLatestToast());
            // A new AddPointActivity re-reads the wallet from the server, so the credit is checked
            // server-side.
            assertEquals(before + (paid ? 200 : 0), wallet(open(AddPointActivity.class, new Intent())));
        }
    }

    @Test
    public void imbDepositOpensItsPaymentPage() throws ReflectiveOperationException {
        AddPointActivity screen = addPoints();
        checks(screen, screen.amount500Button, GATEWAY);
        type(screen.pointsInput, "300");
        // A changed gateway key makes the order request fail with "Invalid user token"; finally
        // restores it for the retry and for other tests.
        imbGateway().addProperty("gatewaykey", "changed");
        try {
            click(screen.amount500Button);
        } finally {
            imbGateway().addProperty("gatewaykey", "imb_tara567_key");
        }
        assertEquals("Invalid user token", dialogText());
        click(screen.amount500Button);
        ImbPaymentActivity imb = next(ImbPaymentActivity.class);
        assertEquals(server.port() + "/gateway/pay?orderId=" + imb.getIntent().getStringExtra("orderid") + "&mobile=9876543210&amount=300",
                shadowOf(imb.webView).getLastLoadedUrl().substring(17));
        shadowOf(imb.webView).performSuccessfulPageLoadClientCallbacks();
        keepsWebPagesInside(imb, imb.webView);
        imb.webView.loadUrl(AppPrefsUtils.razorpaySuccessUrl + "success.html");
        settle();
        // Unlike UpiGatewayActivity, the IMB page stays open after the success URL loads.
        assertFalse(imb.isFinishing());
    }

    @Test
    public void paidImbDepositIsCreditedByTheBackendOnce() {
        AddPointActivity screen = addPoints();
        int before = wallet(screen);
        String[] orders = new String[2];
        // Two IMB orders are created, for 350 and 420. Only the second is marked paid, and it is
        // marked twice, to show one credit per order.
        for (int i = 0; i < 2; i++) {
            type(screen.pointsInput, i == 0 ? "350" : "420");
            click(screen.amount500Button);
            orders[i] = next(ImbPaymentActivity.class).getIntent().getStringExtra("orderid");
        }
        server.markPaid(orders[1]);
        server.markPaid(orders[1]);
        Instrumentation host = new Instrumentation();
        // Pausing and resuming the dashboard makes it reload the wallet, so the backend credit
        // becomes visible without the add-points screen.
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        settle();
        assertEquals(String.valueOf(before + 420), text(main.walletText));
        String deposits = texts(WalletTest.card(main, R.id.card_point_history, FundDepositHistory.class).getWindow().getDecorView());
        // Splitting on the order id gives two pieces when it appears once; the unpaid order must
        // not appear at all.
        assertEquals(deposits, 2, deposits.split(orders[1]).length);
        assertFalse(deposits.contains(orders[0]));
        click(main.videosMenu);
        // Two pieces again: the passbook shows exactly one IMB credit line.
        assertEquals(2, texts(next(PassbookActivity.class).getWindow().getDecorView()).split("Points added \\(Imbpay\\)").length);
    }

    @Test
    public void howToVideoOpensWithItsLink() {
        click(addPoints().amount1000Button);
        HowtoPlayvideoActivity video = next(HowtoPlayvideoActivity.class);
        // The video link is built from the test server's port.
        assertEquals("http://localhost:" + server.port() + "/videos/how-to-add-points", video.getIntent().getStringExtra("videolink"));
    }
}
