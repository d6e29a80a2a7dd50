/*
 * Robolectric tests of the unlocked dashboard: header and wallet, drawer and top-bar routing, the
 * home market list and buttons, game rates, the chart WebView, and error replies. Each test starts
 * from unlock() and reads state through the small helpers below, which inspect started Intents and
 * the fragment in frameL. Some tests switch connectivity off or change server state, and that
 * state is restored in finally.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlavel.taraapp.Chart.ChartActivity;
import com.torlavel.taraapp.apppages.*;
import com.torlavel.taraapp.dashbord.*;
import com.torlavel.taraapp.kingjackpot.*;
import com.torlavel.taraapp.mainproject.*;
import com.torlavel.taraapp.point.PassbookActivity;
import com.torlavel.taraapp.starline.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.AppPrefsUtils;
import app.point.menu.PointMenuFragment;
import home.HomeFragment;
import models.GameData;
import mpin.MpinLayoutBinding;
import com.onesignal.OneSignal;
import screens.*;

public class DashboardTest extends TestSupport {
    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees only activities
     * started since the last call; null means none.
     */
    static Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /**
     * The fragment currently in frameL, or null when none is attached.
     */
    static Object shown(MainActivity m) { return m.getSupportFragmentManager().findFragmentById(R.id.frameL); }

    /**
     * Casts to HomeFragment, so it fails with ClassCastException when another page is shown.
     */
    static View home(MainActivity m, int id) { return ((HomeFragment) shown(m)).getView().findViewById(id); }

    static void offline() {
        // A null active network makes the app's connectivity checks see no network.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void dashboardShowsHomeHeaderWalletAndStoresContacts() {
        MainActivity m = unlock();
        assertTrue(shown(m) instanceof HomeFragment);
        assertEquals("Ravi Kumar 9876543210", text(m.userName) + " " + text(m.userMobile));
        assertTrue(text(m.walletText).matches("\\d+") && text(m.walletText).equals(AppPrefsUtils.getString(m, "wallet_amt")));
        // Contact numbers from the dashboard reply are saved to prefs for later screens.
        assertEquals("919800000001 919800000003", AppPrefsUtils.getString(m, "adminmobile") + " " + AppPrefsUtils.getString(m, "whatsapp_no2"));
        assertEquals("When is a withdrawal paid?", ((SupportItem) m.supportItems.get(1)).title);
    }

    @Test
    public void resumeRefreshesWalletAndStoresPushId() {
        MainActivity m = unlock();
        String wallet = text(m.walletText);
        // Overwriting the pref proves that resume re-fetches: the text returns to the server
        // value, not "1".
        AppPrefsUtils.putString(m, "wallet_amt", "1");
        Instrumentation host = new Instrumentation();
        host.callActivityOnPause(m);
        host.callActivityOnResume(m);
        settle();
        assertEquals(wallet, text(m.walletText));
        // Setting a push subscription id must store it in prefs immediately, with no settle call.
        OneSignal.getUser().setPushSubscriptionId("push-7");
        assertEquals("push-7", AppPrefsUtils.getString(m, ""));
    }

    @Test
    public void drawerAndTopBarRouteAsCoded() {
        MainActivity m = unlock();
        View drawer = m.findViewById(R.id.nav_view);
        // Two toggles open and then close the drawer, ending GONE.
        m.drawerToggle.performClick();
        m.drawerToggle.performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        // Each row is a view, the expected activity or fragment class, and an optional third entry
        // marking clicks that leave the drawer open; expectations follow the current wiring, not
        // the field names.
        Object[][] rows = {{m.ticketsMenu, TicketsFragment.class}, {m.chatMenu, MpinLayoutBinding.class},
                {m.videosMenu, PassbookActivity.class}, {m.refreshMenu, ChatActivity.class}, {m.faqMenu, PointMenuFragment.class},
                {m.chartMenu, NotificationActivity.class}, {m.howToPlayMenu, HowtoPlyActivity.class}, {m.rulesMenu, RulesFragment.class},
                {m.aboutMenu, AboutFragment.class}, {m.contactMenu, ContactFragment.class}, {m.closeMenu, ContactFragment.class},
                {m.ideaMenu, SublitIdeaActivity.class}, {m.inviteMenu, InviteFragment.class}, {m.passbookMenu, HomeFragment.class},
                {m.menuIcon, NotificationActivity.class, 1}, {m.walletMenu, HomeFragment.class, 1},
                {m.notificationMenu, PointMenuFragment.class, 1}, {m.supportMenu, TicketsFragment.class, 1},
                {m.profileMenu, ChatActivity.class, 1}, {m.shareMenu, PassbookActivity.class, 1}, {m.logoutMenu, SplashLayout.class}};
        for (Object[] row : rows) {
            m.drawerToggle.performClick();
            click((View) row[0]);
            // An Intent means an activity started; otherwise the fragment in frameL is compared,
            // which is why closeMenu still expects the ContactFragment left by the row before it.
            Intent intent = started();
            assertEquals(((Class) row[1]).getName(), intent != null ? intent.getComponent().getClassName() : shown(m).getClass().getName());
            assertEquals(row.length > 2 ? View.VISIBLE : View.GONE, drawer.getVisibility());
            // Closing after each row resets the drawer for the next click.
            m.closeMenu.performClick();
        }
        // The last row, logoutMenu, must finish the dashboard after starting SplashLayout.
        assertTrue(m.isFinishing());
    }

    @Test
    public void homeListsMarketsAndOpensEachScreen() {
        MainActivity m = unlock();
        HomeFragment home = (HomeFragment) shown(m);
        assertTrue(texts(home.marketList).contains("TARA DAY | *** - *** | 01:30 PM - 03:30 PM"));
        // Row 0 is expected to start nothing, while row 1 must carry its market as the mDatagm
        // extra.
        click(home.marketList.getChildAt(0));
        assertNull(started());
        click(home.marketList.getChildAt(1));
        assertEquals("2", ((GameData) next(GmesActivity.class).getIntent().getSerializableExtra("mDatagm")).gameId);
        Object[][] buttons = {{R.id.kingJackpotButton, KingJackpotActivity.class}, {R.id.starlineButton, StarLineActivity.class},
                {R.id.resultsButton, GameResultActivity.class}, {R.id.bidHistoryButton, BitHistoeyActivity.class},
                {R.id.jackpotHistoryButton, KingJackpotBidHistory.class}, {R.id.starlineHistoryButton, StarBitHistoryActivity.class}};
        // Each home button is clicked on the current HomeFragment, and the expected activity is
        // taken with next.
        for (Object[] button : buttons) {
            click(home(m, (int) button[0]));
            next((Class<android.app.Activity>) button[1]);
        }
    }

    @Test
    public void gameRatesFillFromThreeRequestsOrSayOffline() {
        MainActivity m = unlock();
        click(home(m, R.id.ratesButton));
        DashboardFragment rates = (DashboardFragment) shown(m);
        // Values from all three rate replies must be filled after one click.
        assertEquals("95 10000 100000", text(rates.singleDigitText) + " " + text(rates.halfSangamCloseText) + " " + text(rates.fullSangamText));
        assertEquals("100 1000", text(rates.singleDigitText2) + " " + text(rates.extraText));
        offline();
        // walletMenu returns to HomeFragment first, since the rates page replaced it and home()
        // casts.
        click(m.walletMenu);
        click(home(m, R.id.ratesButton));
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chartShowsInWebViewOrSaysOffline() throws Exception {
        MainActivity m = unlock();
        HomeFragment home = (HomeFragment) shown(m);
        String url = "http://localhost:" + server.port() + "/chart";
        // Rows 0 and 2 check that each chart opens with its market title and loads the local
        // /chart URL.
        for (int row : new int[]{0, 2}) {
            click(home.marketList.getChildAt(row).findViewById(R.id.chartButton));
            ChartActivity chart = next(ChartActivity.class);
            assertEquals(row == 0 ? "TARA MORNING" : "TARA NIGHT", text(chart.text));
            assertEquals(url, shadowOf(chart.webView).getLastLoadedUrl());
        }
        // The page is fetched directly to check its rendered results; the last market uses today's
        // date formatted dd-MM-yyyy, so the assertion holds on any day it runs.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h3>TARA MORNING</h3>04-06-2025: 145-0 - 0-235<br>")
                && page.contains("<h3>TARA DAY</h3>04-06-2025: 369-8 - 8-125<br>") && page.contains("<h3>TARA NIGHT</h3>" + new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()) + ": 250-7 - ***<br>"));
        offline();
        click(home(m, R.id.chartButton));
        ChartActivity chart = next(ChartActivity.class);
        // Offline, the chart opens but no URL is loaded and a toast explains why.
        assertNull(shadowOf(chart.webView).getLastLoadedUrl());
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeRatesAndRefreshShowServerMsgOrRequestFailed() throws Exception {
        MainActivity m = unlock();
        // With the server unreachable, each request must dismiss its loading dialog and show or
        // start nothing else.
        unreachable(() -> click(m.walletMenu));
        assertFalse(loading());
        assertEquals("Could not reach the server", text(((HomeFragment) shown(m)).messageText));
        unreachable(() -> click(home(m, R.id.ratesButton)));
        assertFalse(loading());
        unreachable(() -> click(m.profileMenu));
        assertFalse(loading());
        assertNull(started());
        String wallet = text(m.walletText);
        Instrumentation host = new Instrumentation();
        // Error replies on resume must keep the previously shown wallet.
        erroring(() -> { host.callActivityOnPause(m); host.callActivityOnResume(m); });
        assertEquals(wallet, text(m.walletText));
        click(m.walletMenu);
        erroring(() -> click(home(m, R.id.ratesButton)));
        assertFalse(loading());
        JsonObject rates = DepositTest.state().getAsJsonObject("game_rates");
        // Dropping main from the server's rates shows that a missing group leaves only its own
        // fields blank; finally puts it back for the other tests.
        JsonElement main = rates.remove("main");
        try {
            click(m.walletMenu);
            click(home(m, R.id.ratesButton));
        } finally {
            rates.add("main", main);
        }
        assertEquals(" 100", text(((DashboardFragment) shown(m)).fullSangamText) + " " + text(((DashboardFragment) shown(m)).singleDigitText2));
        // An expired token makes the dashboard show the server's invalid-user msg.
        AppPrefsUtils.putString(m, "uniqueToken", "expired");
        click(m.walletMenu);
        assertEquals("Invalid user, please login again", text(((HomeFragment) shown(m)).messageText));
    }
}
