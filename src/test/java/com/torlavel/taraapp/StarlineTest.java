/*
 * Drives the starline screens through Robolectric: the market list, a market screen with eight
 * game icons, the play screen with its summary dialog, and the results and bid history screens.
 * Helpers chain from the home screen: starline() opens the list, market() opens the second market,
 * play() opens a game from an icon, and bid() fills and adds one entry. digits() reads the play
 * screen's bid list directly, so tests see merged and expanded bids as digit:point pairs. The main
 * field is unlocked once per test and reused to reach the history buttons.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.AppPrefsUtils;

import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.starline.StarBitHistoryActivity;
import com.torlavel.taraapp.starline.StarLineActivity;
import com.torlavel.taraapp.starline.StarlineDataScreen;
import com.torlavel.taraapp.starline.StarlinePlayActivity;
import com.torlavel.taraapp.starline.StarlineResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The starline jobs, from the home screen against the server stand-in. */
public class StarlineTest extends TestSupport {
    /**
     * Filled on first use by starline(), so every call after that reuses the same home activity.
     */
    MainActivity main;

    StarLineActivity starline() {
        if (main == null) main = unlock();
        click(main.findViewById(R.id.starlineButton));
        return next(StarLineActivity.class);
    }

    /** The open market "STARLINE 12:00 PM" (second row). */
    StarlineDataScreen market() {
        // Child 1 is the second market row, which the tests expect to be open.
        click(((ViewGroup) starline().starlineList).getChildAt(1));
        return next(StarlineDataScreen.class);
    }

    static StarlinePlayActivity play(View icon) {
        click(icon);
        return next(StarlinePlayActivity.class);
    }

    static void bid(StarlinePlayActivity play, String digit, String points) {
        type(play.digitInput, digit);
        type(play.pointsInput, points);
        click(play.addButton);
    }

    static String digits(StarlinePlayActivity play) {
        StringBuilder sb = new StringBuilder();
        // Reads play.bids, not the screen, giving "digit:point" pairs joined by spaces, such as
        // "5:10010".
        for (com.torlavel.taraapp.mainproject.GameBid bid : play.bids) sb.append(bid.getDigit()).append(':').append(bid.getPoint()).append(' ');
        return sb.toString().trim();
    }

    static void swipe(View view) {
        // A drag from y 10 to y 600 with down, move and up events, enough for the refresh layout
        // to treat it as a pull to refresh.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
        settle();
    }

    @Test
    public void browseStarlineMarkets() {
        StarLineActivity list = starline();
        // The header shows the first market's name, number and time.
        assertEquals("STARLINE 10:00 AM | 240-6 | 10:00 AM | ", texts(list.marketText) + texts(list.numberText) + texts(list.timeText));
        String rows = texts(list.starlineList);
        assertTrue(rows, rows.contains("STARLINE 10:00 AM | 240-6 | Market closed") && rows.contains("STARLINE 04:00 PM | *** | Market open"));
        // The refresh must replace pendingCall with a new call whose URL ends in refreshStarlines,
        // clear the refreshing state and keep three rows.
        Object before = list.pendingCall;
        swipe(list.refreshLayout);
        assertNotSame(before, list.pendingCall);
        assertTrue(list.pendingCall.request().url().toString().endsWith("refreshStarlines"));
        assertFalse(list.refreshLayout.isRefreshing());
        assertEquals(3, list.starlineList.getChildCount());
        click(list.backCard);
        assertTrue(list.isFinishing());
    }

    @Test
    public void notificationSwitchIsStored() {
        StarLineActivity list = starline();
        assertFalse(list.notificationSwitch.isChecked());
        click(list.notificationSwitch);
        // The switch is stored as int 1 or 0; the -1 default tells a missing key apart from 0.
        assertEquals(1, AppPrefsUtils.getPrefs(list).getInt("starline_notification", -1));
        // A newly opened list must read the stored value and show the switch on.
        assertTrue(starline().notificationSwitch.isChecked());
        click(list.notificationSwitch);
        assertEquals(0, AppPrefsUtils.getPrefs(list).getInt("starline_notification", -1));
    }

    @Test
    public void openMarketAndItsGames() {
        StarlineDataScreen data = market();
        assertEquals("STARLINE 12:00 PM 12:00 PM", text(data.titleText));
        assertEquals(AppPrefsUtils.getString(data, "wallet_amt"), text(data.amountText));
        assertEquals("10", AppPrefsUtils.getString(data, "minbitpoint"));
        assertEquals("10000", AppPrefsUtils.getString(data, "maxbitpoint"));
        String[] games = {"Single Digit", "Single Pana", "Double Pana", "Triple Pana", "SP DP TP", "Odd Even", "SP Motor", "DP Motor"};
        View[] icons = {data.firstIcon, data.secondIcon, data.thirdIcon, data.fourthIcon, data.fifthIcon, data.sixthIcon, data.seventhIcon, data.eighthIcon};
        // Icon order matches the games array; both the play title and the icon's own label are
        // checked.
        for (int i = 0; i < icons.length; i++) {
            assertEquals("STARLINE 12:00 PM - " + games[i], text(play(icons[i]).findViewById(R.id.play_title)));
            assertEquals(games[i], label(icons[i]));
        }
        click(data.backCard);
        assertTrue(data.isFinishing());
        // A closed market's games cannot be opened.
        StarLineActivity list = starline();
        click(((ViewGroup) list.starlineList).getChildAt(0));
        StarlineDataScreen closed = next(StarlineDataScreen.class);
        click(closed.firstIcon);
        // Tapping a game on the closed first market must start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void placeAndSubmitBids() {
        StarlineDataScreen data = market();
        int wallet = Integer.parseInt(text(data.amountText));
        StarlinePlayActivity play = play(data.secondIcon);
        bid(play, "137", "20");
        assertEquals("Bids: 1 Points: 20", text(play.totalText));
        click(play.submitButton);
        Dialog summary = ShadowDialog.getLatestDialog();
        // The summary shows bids, points, the wallet and the wallet less 20.
        assertEquals("1 | 20 | " + wallet + " | " + (wallet - 20), text(summary.findViewById(R.id.tvSubmitBids)) + " | "
                + text(summary.findViewById(R.id.tvSubmitpoint)) + " | " + text(summary.findViewById(R.id.tvSubmitAmt)) + " | "
                + text(summary.findViewById(R.id.tvSubmitBalanceAmt)));
        click(summary.findViewById(R.id.btnCancel));
        assertFalse(summary.isShowing());
        click(play.submitButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("Bid submitted successfully", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertTrue(play.isFinishing());
        // Any game screen opened later must show the reduced wallet.
        assertEquals(String.valueOf(wallet - 20), text(play(data.firstIcon).findViewById(R.id.play_wallet)));
        click(main.findViewById(R.id.starlineHistoryButton));
        String history = texts(next(StarBitHistoryActivity.class).historyList);
        assertTrue(history, history.startsWith("137 | Single Pana | STARLINE 12:00 PM | Points: 20"));
    }

    @Test
    public void resultsForADate() {
        click(starline().resultsLayout);
        StarlineResultActivity results = next(StarlineResultActivity.class);
        assertTrue(texts(results.resultList).contains("STARLINE 10:00 AM | 240-6"));
        click(results.dateText);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 5, 4);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("04/06/2025", text(results.dateText));
        // For the picked date the list holds exactly these two markets.
        assertEquals("STARLINE 10:00 AM | 137-1 | STARLINE 12:00 PM | 570-2 | ", texts(results.resultList));
        click(results.backCard);
        assertTrue(results.isFinishing());
    }

    @Test
    public void starlineBidHistoryPages() {
        main = unlock();
        click(main.findViewById(R.id.starlineHistoryButton));
        StarBitHistoryActivity history = next(StarBitHistoryActivity.class);
        String rows = texts(history.historyList);
        assertTrue(rows, rows.contains("1 | Single Digit | STARLINE 10:00 AM | OPEN | Points: 50"));
        // The first option shows an alert, the middle one empties the list and the last brings the
        // rows back.
        click(history.firstOptionLayout);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(history.middleOptionLayout);
        assertEquals("", texts(history.historyList));
        click(history.lastOptionLayout);
        assertTrue(texts(history.historyList).contains("STARLINE 10:00 AM"));
        click(history.backCard);
        assertTrue(history.isFinishing());
    }
    @Test
    public void panaDigitSets() {
        StarlineDataScreen data = market();
        StarlinePlayActivity single = play(data.secondIcon), dbl = play(data.thirdIcon), triple = play(data.fourthIcon);
        // Of the five inputs only "120" is kept for single pana, and the field still shows the
        // invalid digit error.
        for (String digit : new String[]{"112", "012", "12", "111", "120"}) bid(single, digit, "10");
        assertEquals(single.getString(R.string.invalid_digit), single.digitInput.getError().toString());
        // Double pana keeps only "100", and triple pana only "000".
        for (String digit : new String[]{"123", "001", "111", "100"}) bid(dbl, digit, "10");
        for (String digit : new String[]{"123", "000"}) bid(triple, digit, "10");
        assertEquals("120:10 | 100:10 | 000:10", digits(single) + " | " + digits(dbl) + " | " + digits(triple));
    }

    @Test
    public void motorsAndSumRefuseShortOrRepeatedDigits() {
        StarlineDataScreen data = market();
        StarlinePlayActivity sp = play(data.seventhIcon), dp = play(data.eighthIcon), sum = play(data.fifthIcon);
        bid(sp, "123", "10");
        bid(dp, "123", "10");
        bid(sum, "", "10");
        // Three digits are too few for either motor, and an empty sum entry is refused, so no bids
        // exist.
        assertEquals("", digits(sp) + digits(dp) + digits(sum));
        assertEquals(sp.getString(R.string.err_four_unique_digits) + sum.getString(R.string.err_digit_required),
                dp.digitInput.getError() + "" + sum.digitInput.getError());
        bid(sp, "1231", "10");
        // "1231" repeats a digit, so it is refused and the field is cleared.
        assertEquals("", text(sp.digitInput) + digits(sp));
        assertEquals(sp.getString(R.string.err_four_unique_digits), sp.digitInput.getError().toString());
        bid(sp, "1234", "10");
        // Four distinct digits give every three-digit choice, 4 bids of 10 points.
        assertEquals("123:10 124:10 134:10 234:10", digits(sp));
        bid(dp, "5578", "10");
        // "5578" repeats a digit, so DP Motor adds nothing.
        assertEquals("", digits(dp));
        bid(dp, "1234", "10");
        // DP Motor on "1234" expands to 12 bids.
        assertEquals(12, dp.bids.size());
    }

    @Test
    public void pointLimitsAreInclusiveAndSameDigitMerges() {
        StarlineDataScreen data = market();
        StarlinePlayActivity one = play(data.firstIcon);
        assertTrue(one.addButton.isShown() && one.digitRows.isShown());
        bid(one, "5", "9");
        // 9 is below the minimum and the error names the range 10 to 10000.
        assertEquals(one.getString(R.string.enter_amt) + " 10 to 10000", one.pointsInput.getError().toString());
        bid(one, "5", "10001");
        bid(one, "5", "10");
        bid(one, "5", "10000");
        // 10001 is refused, while 10 and 10000 are both accepted and merge on digit 5 into 10010,
        // so both limits are inclusive.
        assertEquals("5:10010", digits(one));
        // Row 3 is digit 3; each typed value replaces the one before it, so only the last, 10000,
        // stays.
        View row = one.digitRows.getChildAt(3);
        for (String points : new String[]{"9", "10001", "10", "10000"}) type(row, points);
        // The row bid sits alongside the merged form bid: 10010 + 10000 = 20010 over 2 bids.
        assertEquals("5:10010 3:10000 | Bids: 2 Points: 20010", digits(one) + " | " + text(one.totalText));
        type(row, "");
        // Emptying the row removes only the digit 3 bid.
        assertEquals("5:10010", digits(one));
    }
}
