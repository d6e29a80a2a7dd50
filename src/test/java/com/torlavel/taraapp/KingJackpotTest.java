/*
 * Exercises the King Jackpot section, starting from an unlocked dashboard: the games grid, a
 * game's four bid options, the bid entry screen with its checks and merging, the results by date
 * and the bid history filters. jackpot() stores the dashboard in main, so tests can reopen screens
 * from it. game, play and add chain a click with next() to reach each screen. digits renders
 * play.bids as "digit:points" pairs, so a test can compare the merged bid list as one string. The
 * server's grid has a closed game at index 0 and an open one at index 1.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.EditText;

import app.callbacks.AppPrefsUtils;

import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.kingjackpot.JackpotDataScreen;
import com.torlavel.taraapp.kingjackpot.KingJackporResultActivity;
import com.torlavel.taraapp.kingjackpot.KingJackpotActivity;
import com.torlavel.taraapp.kingjackpot.KingJackpotBidHistory;
import com.torlavel.taraapp.kingjackpot.KingJackpotPlayActivity;
import com.torlavel.taraapp.mainproject.GameBid;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class KingJackpotTest extends TestSupport {
    /**
     * Set by jackpot(); null in a test that never calls it.
     */
    MainActivity main;

    KingJackpotActivity jackpot() {
        click((main = unlock()).findViewById(R.id.kingJackpotButton));
        return next(KingJackpotActivity.class);
    }

    /** Opens a game of the grid: 0 JACKPOT 11:00 AM (closed), 1 JACKPOT 03:00 PM (open). */
    JackpotDataScreen game(KingJackpotActivity jackpot, int index) {
        // The grid's first child is a row container, and each of its children is one game tile.
        click(((ViewGroup) jackpot.gamesList.getChildAt(0)).getChildAt(index));
        return next(JackpotDataScreen.class);
    }

    static KingJackpotPlayActivity play(View option) {
        click(option);
        return next(KingJackpotPlayActivity.class);
    }

    /**
     * The digit is typed before the points so that focus moves as a real user's would, then Add is
     * pressed.
     */
    static void add(KingJackpotPlayActivity play, EditText digit, String text, String points) {
        type(digit, text);
        type(play.pointsInput, points);
        click(play.addButton);
    }

    static String digits(KingJackpotPlayActivity play) {
        StringBuilder digits = new StringBuilder();
        // A bid whose digit repeats is merged, so each digit appears once; an empty list yields
        // "".
        for (GameBid bid : play.bids) digits.append(bid.getDigit()).append(':').append(bid.getPoint()).append(' ');
        return digits.toString().trim();
    }

    @Test
    public void gamesGridFillsAndReloadsOnSwipe() {
        KingJackpotActivity jackpot = jackpot();
        // Each tile reads name, result, market state and time. The open game shows ** in place of
        // a result.
        String grid = "JACKPOT 11:00 AM | 47 | Market closed | 11:00 AM | JACKPOT 03:00 PM | ** | Market open | 03:00 PM | ";
        assertEquals(grid, texts(jackpot.gamesList));
        assertTrue(text(jackpot.walletText).matches("\\d+"));
        long now = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP events dragging 400 pixels downward make the SwipeRefreshLayout fire
        // its refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            jackpot.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
        }
        settle();
        // After the reload the spinner is off, the grid is rebuilt with the same content and the
        // loading dialog is dismissed.
        assertFalse(jackpot.refreshLayout.isRefreshing());
        assertEquals(grid, texts(jackpot.gamesList));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rulesShowInADialog() {
        click(jackpot().rulesLayout);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.jackpot_rules), dialogText());
    }

    @Test
    public void notificationSwitchIsStoredAndRead() {
        KingJackpotActivity jackpot = jackpot();
        jackpot.notificationSwitch.setChecked(true);
        // The switch writes 1 or 0 under jackpot_notification; the default -1 would mean nothing
        // was stored.
        assertEquals(1, AppPrefsUtils.getPrefs(jackpot).getInt("jackpot_notification", -1));
        // A second screen must read the stored value back into its switch.
        click(main.findViewById(R.id.kingJackpotButton));
        KingJackpotActivity again = next(KingJackpotActivity.class);
        assertTrue(again.notificationSwitch.isChecked());
        again.notificationSwitch.setChecked(false);
        assertEquals(0, AppPrefsUtils.getPrefs(jackpot).getInt("jackpot_notification", -1));
    }

    @Test
    public void gameShowsWalletAndOpensItsFourOptions() {
        KingJackpotActivity jackpot = jackpot();
        JackpotDataScreen data = game(jackpot, 1);
        assertEquals("JACKPOT 03:00 PM 03:00 PM", text(data.titleText));
        assertEquals(AppPrefsUtils.getString(data, "wallet_amt"), text(data.walletText));
        String[] labels = {"Jodi Digit", "Red Bracket", "Group Jodi", "Digit Based Jodi"};
        View[] options = {data.optionOneButton, data.optionTwoButton, data.optionThreeButton, data.optionFourButton};
        for (int i = 0; i < 4; i++) {
            // Every option opens a bid screen titled with the game name and the option label.
            assertEquals("JACKPOT 03:00 PM - " + labels[i], text(play(options[i]).findViewById(R.id.play_title)));
            assertEquals(labels[i], label(options[i]));
        }
        click(data.backButton);
        assertTrue(data.isFinishing());
        // A closed game keeps its title but its options start nothing.
        JackpotDataScreen closed = game(jackpot, 0);
        click(closed.optionOneButton);
        // The queue is read on the application, so a start from any context would show up.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bidsAreSubmittedAndShowInTheHistory() {
        KingJackpotActivity jackpot = jackpot();
        JackpotDataScreen data = game(jackpot, 1);
        int wallet = Integer.parseInt(text(data.walletText));
        KingJackpotPlayActivity play = play(data.optionOneButton);
        // Two bids worth 20 and 15 give a summary total of 35, which is subtracted from the
        // wallet.
        add(play, play.digitInput, "38", "20");
        add(play, play.digitInput, "91", "15");
        click(play.submitButton);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("JACKPOT 03:00 PM - " + AppPrefsUtils.titleSuffix + " | 38 | Jodi Digit | JACKPOT 03:00 PM | Points: 20 | 91 | "
                + "Jodi Digit | JACKPOT 03:00 PM | Points: 15 | Number of bids | 2 | Total points | 35 | Wallet before | " + wallet
                + " | Wallet after | " + (wallet - 35) + " | Cancel | Submit | ", texts(summary.getWindow().getDecorView()));
        // Cancel only dismisses the summary; the bids stay and Submit can be pressed again.
        click(summary.findViewById(R.id.btnCancel));
        assertFalse(summary.isShowing());
        click(play.submitButton);
        // The confirm dialog's Submit sends the bids, and the success dialog's OK closes the bid
        // screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("Bid submitted successfully", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertTrue(play.isFinishing());
        // A newly opened bid screen must show the wallet already reduced by 35.
        assertEquals(String.valueOf(wallet - 35), text(play(data.optionOneButton).findViewById(R.id.play_wallet)));
        click(main.findViewById(R.id.jackpotHistoryButton));
        String history = texts(next(KingJackpotBidHistory.class).bidsList);
        assertTrue(history, history.contains("38 | Jodi Digit | JACKPOT 03:00 PM | Points: 20 |"));
    }

    @Test
    public void resultsFollowThePickedDate() {
        KingJackpotActivity jackpot = jackpot();
        click(jackpot.resultsCard);
        KingJackporResultActivity results = next(KingJackporResultActivity.class);
        assertTrue(texts(results.resultsList).startsWith("JACKPOT 11:00 AM | 47-47 | "));
        click(results.dateText);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 is the sixth month. The field shows day first and
        // the results list reloads for that day.
        picker.updateDate(2025, 5, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("04/06/2025", text(results.dateText));
        assertEquals("JACKPOT 11:00 AM | 63-63 | ", texts(results.resultsList));
        click(results.backCard);
        assertTrue(results.isFinishing());
    }

    @Test
    public void bidHistoryPages() {
        click(unlock().findViewById(R.id.jackpotHistoryButton));
        KingJackpotBidHistory history = next(KingJackpotBidHistory.class);
        assertTrue(texts(history.bidsList).contains("47 | Jodi Digit | JACKPOT 11:00 AM | OPEN | Points: 50 |"));
        // The third filter shows no bids here, the second brings the jodi bid back, and the first
        // opens a dialog.
        click(history.filterLayoutThree);
        assertEquals("", texts(history.bidsList));
        click(history.filterLayoutTwo);
        assertTrue(texts(history.bidsList).contains("47 | Jodi Digit | JACKPOT 11:00 AM |"));
        click(history.filterLayoutOne);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(history.backCard);
        assertTrue(history.isFinishing());
    }

    @Test
    public void jodiEntryChecksDigitPointsLimitsAndMerges() {
        KingJackpotPlayActivity play = play(game(jackpot(), 1).optionOneButton);
        // One digit is not a full jodi, so focus stays on the digit field and Add reports "Invalid
        // ank".
        type(play.digitInput, "4");
        assertFalse(play.pointsInput.hasFocus());
        click(play.addButton);
        assertEquals("Invalid ank", String.valueOf(play.digitInput.getError()));
        type(play.digitInput, "47");
        // Two digits move focus to the points field.
        assertTrue(play.pointsInput.hasFocus());
        click(play.addButton);
        assertEquals("Enter points between 10 to 10000", String.valueOf(play.pointsInput.getError()));
        // 9 and 10001 fall outside 10 to 10000 and add nothing. 10 and 10000 are each accepted and
        // merge into 47:10010, so the range applies to each entry, not to the merged total.
        add(play, play.digitInput, "47", "9");
        add(play, play.digitInput, "47", "10001");
        assertEquals("", digits(play));
        add(play, play.digitInput, "47", "10");
        add(play, play.digitInput, "47", "10000");
        // The leading zero is kept, and the totals count 2 bids and 10035 points.
        add(play, play.digitInput, "05", "25");
        assertEquals("47:10010 05:25", digits(play));
        assertEquals("Bids: 2 Points: 10035", text(play.totalText));
    }

    @Test
    public void groupRedBracketAndDigitBasedJodisPickTheirDigits() {
        JackpotDataScreen data = game(jackpot(), 1);
        KingJackpotPlayActivity red = play(data.optionTwoButton);
        // 12 is refused in Red Bracket while 16 is accepted.
        add(red, red.digitInput, "12", "10");
        assertEquals("Invalid ank", String.valueOf(red.digitInput.getError()));
        add(red, red.digitInput, "16", "10");
        assertEquals("16:10", digits(red));
        KingJackpotPlayActivity group = play(data.optionThreeButton);
        add(group, group.digitInput, "21", "10");
        // Group Jodi on 21 pairs 1 or 6 with 2 or 7 in both orders, giving eight bids.
        assertEquals("12:10 21:10 17:10 71:10 62:10 26:10 67:10 76:10", digits(group));
        KingJackpotPlayActivity based = play(data.optionFourButton);
        // Filling each digit field moves focus on to the next one.
        type(based.firstDigitInput, "3");
        assertTrue(based.secondDigitInput.hasFocus());
        type(based.secondDigitInput, "7");
        assertTrue(based.pointsInput.hasFocus());
        type(based.pointsInput, "10");
        click(based.addButton);
        // Digits 3 and 7 give every jodi starting with 3 or ending with 7: 10 plus 10, less 37
        // counted twice, is 19.
        assertEquals(19, based.bids.size());
        assertTrue(digits(based).startsWith("07:10 17:10 27:10 30:10 31:10"));
        // 5 points is below the minimum, so the count stays 19.
        add(based, based.firstDigitInput, "3", "5");
        assertEquals(19, based.bids.size());
        add(based, based.firstDigitInput, "3", "10");
        // 290 is 19 times 10 plus 10 times 10: the second add merged into ten existing jodis and
        // created none.
        assertEquals("Bids: 19 Points: 290", text(based.totalText));
    }
}
