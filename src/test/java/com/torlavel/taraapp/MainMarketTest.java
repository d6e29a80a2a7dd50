/*
 * Drives the main-market screens through Robolectric: each test unlocks the home screen, opens a
 * market's dashboard, taps a numbered tile to reach its play screen, and checks bids, totals, the
 * summary dialog, the wallet, results and bid history. The helpers chain together: market() finds
 * the dashboard by market name, tiles() and tile() turn a tile number into a play screen, and
 * row() picks the entry row for one digit. The field main keeps the home activity so a test can
 * return to it and press its history button after a bid flow. Wallet checks compare against a
 * value read earlier in the same test.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.mainproject.BitHistoeyActivity;
import com.torlavel.taraapp.mainproject.GameResultActivity;
import com.torlavel.taraapp.mainproject.GmesActivity;
import com.torlavel.taraapp.mainproject.PlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.AppPrefsUtils;
import models.GameData;

/** The main markets: home → game dashboard → play → bid summary → results and bid history. */
public class MainMarketTest extends TestSupport {
    /**
     * Set by market() and by tests that call unlock() themselves; the history steps click buttons
     * on it after the bid flow has finished, so it must still be the home activity.
     */
    MainActivity main;

    /** Unlocks and taps the market row of the given name on the home screen. */
    ActivityController<GmesActivity> market(String name) {
        main = unlock();
        ViewGroup list = main.findViewById(R.id.marketList);
        // Every row is scanned rather than stopping at the first hit; requiring " | " right after
        // the name keeps a name from matching a row whose first text is a longer name that starts
        // with it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(name + " | ")) click(list.getChildAt(i));
        }
        // The click only records the start intent, so the intent is pulled from the application
        // shadow and the dashboard is built from it with setup() to take it through create, start
        // and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is returned rather than the activity so callers can later pause and
        // resume the dashboard to make it reload the wallet.
        ActivityController<GmesActivity> gmes = Robolectric.buildActivity(GmesActivity.class, intent).setup();
        settle();
        return gmes;
    }

    /** Every tile of the dashboard, left panel (tiles 1-18) then right panel (19-36). */
    static List<View> tiles(View view, List<View> out) {
        // Depth-first walk in layout order, so any ImageView other than the back card counts as a
        // tile; adding one to the layout would shift every later tile number.
        if (view instanceof ImageView && view.getId() != R.id.back_card) out.add(view);
        // Visibility is not checked, so tiles in a GONE panel are still collected and numbering
        // stays 1-36 whichever panel is showing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) tiles(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    static PlayActivity tile(GmesActivity gmes, int number) {
        // number is 1-based, so tile 1 is index 0 of the walk.
        click(tiles(gmes.getWindow().getDecorView(), new ArrayList<>()).get(number - 1));
        return next(PlayActivity.class);
    }

    static EditText row(PlayActivity play, int digit) {
        // The child index is the digit itself, so row(play, 3) is the fourth child of digitRows.
        return (EditText) play.digitRows.getChildAt(digit);
    }

    static void okDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
    }

    @Test
    public void dashboardShowsPanelOfGameStatusAndWallet() {
        main = unlock();
        // A non-numeric wallet value is stored first, so the later numeric check proves the
        // dashboard writes a new wallet value instead of showing the stored one.
        AppPrefsUtils.putString(main, "wallet_amt", "stale");
        ViewGroup list = main.findViewById(R.id.marketList);
        // Child 1 is the second market row, which the title assertion expects to be TARA DAY.
        click(list.getChildAt(1));
        GmesActivity gmes = next(GmesActivity.class);
        assertEquals("TARA DAY DASHBOARD", text(gmes.titleText));
        assertEquals(View.VISIBLE, gmes.panelLeft.getVisibility());
        assertEquals(View.GONE, gmes.panelRight.getVisibility());
        assertTrue(text(gmes.walletText).matches("\\d+"));
        assertEquals(text(gmes.walletText), AppPrefsUtils.getString(gmes, "wallet_amt"));
        // A GameData built by hand and passed as the "mDatagm" extra opens a dashboard without the
        // home list; for this market the left panel is expected hidden and the right one shown.
        GameData closed = new GameData();
        closed.title = closed.gameName = "TARA MORNING";
        closed.gameId = "1";
        gmes = open(GmesActivity.class, new Intent(main, GmesActivity.class).putExtra("mDatagm", closed));
        assertEquals(View.GONE, gmes.panelLeft.getVisibility());
        assertEquals(View.VISIBLE, gmes.panelRight.getVisibility());
    }

    @Test
    public void everyTileOpensPlayScreenForItsTypeAndSession() {
        GmesActivity gmes = market("TARA NIGHT").get();
        List<View> tiles = tiles(gmes.getWindow().getDecorView(), new ArrayList<>());
        // 36 tiles in all: 18 per panel.
        assertEquals(36, tiles.size());
        for (int n = 1; n <= 36; n++) {
            click(tiles.get(n - 1));
            Intent intent = shadowOf(gmes).getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("3", intent.getStringExtra("game_id"));
            // Worked case: tile 20 gives (20 - 1) % 18 + 1 = 2 with session CLOSE, so both panels
            // map onto the same 18 game types.
            assertEquals("tile " + n, String.valueOf((n - 1) % 18 + 1), intent.getStringExtra("game_type"));
            assertEquals(n > 18 ? "CLOSE" : "OPEN", intent.getStringExtra("session"));
            // Each PlayActivity is only created from the recorded intent, enough to read its
            // title, which must join the market name and the tile's label.
            assertEquals("TARA NIGHT - " + label(tiles.get(n - 1)), text(Robolectric.buildActivity(PlayActivity.class, intent).create().get().findViewById(R.id.play_title)));
        }
        click(gmes.backButton);
        assertTrue(gmes.isFinishing());
    }

    @Test
    public void digitRowsKeepOneBidPerDigitAndSessionWithinLimits() {
        PlayActivity play = tile(market("TARA DAY").get(), 1);
        assertEquals("OPEN", text(play.sessionText));
        // Typing into the same row again replaces its bid, so digit 3 ends at 60, not 110.
        type(row(play, 3), "50");
        type(row(play, 3), "60");
        // 10000 is accepted as the upper bound, giving 2 bids and 60 + 10000 = 10060.
        type(row(play, 4), "10000");
        assertEquals("Bids: 2 Points: 10060", text(play.totalText));
        // 10001 removes the bid on digit 4 and 9 on digit 5 adds nothing, leaving only the 60 on
        // digit 3.
        type(row(play, 4), "10001");
        type(row(play, 5), "9");
        assertEquals("Bids: 1 Points: 60", text(play.totalText));
        click(play.sessionText);
        // Switching session clears the rows on screen but keeps the OPEN bid, so digit 3 can hold
        // one bid per session.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close));
        assertEquals("CLOSE", text(play.sessionText));
        assertEquals("", text(row(play, 3)));
        type(row(play, 3), "10");
        type(row(play, 7), "25");
        // 60 OPEN + 10 + 25 CLOSE = 95 over 3 bids.
        assertEquals("Bids: 3 Points: 95", text(play.totalText));
        String rows = texts(play.bidsRecyclerView);
        assertTrue(rows, rows.contains("3 | Single Digit OPEN | 60") && rows.contains("3 | Single Digit CLOSE | 10"));
        // Emptying a row drops its bid: 95 - 25 = 70.
        type(row(play, 7), "");
        assertEquals("Bids: 2 Points: 70", text(play.totalText));
        // The first list entry is the OPEN 60, so removing it leaves the CLOSE 10 alone.
        click(play.bidsRecyclerView.getChildAt(0).findViewById(R.id.bid_remove));
        assertEquals("Bids: 1 Points: 10", text(play.totalText));
        assertEquals("3 | Single Digit CLOSE | 10 | ", texts(play.bidsRecyclerView));
    }

    @Test
    public void entryFormsAddMergeAndRefuseBids() {
        GmesActivity gmes = market("TARA DAY").get();
        PlayActivity play = tile(gmes, 2);
        type(play.digitInput, "47");
        type(play.pointsInput, "20");
        // A second add on the same digit merges into one entry: 20 + 30 = 50.
        click(play.addButton);
        type(play.digitInput, "47");
        type(play.pointsInput, "30");
        click(play.addButton);
        assertEquals("47 | Jodi Digit OPEN | 50 | ", texts(play.bidsRecyclerView));
        // One digit is refused for the tile 2 form, whose entries carry two digits such as 47.
        type(play.digitInput, "4");
        type(play.pointsInput, "30");
        click(play.addButton);
        assertEquals(play.getString(R.string.invalid_digit), play.digitInput.getError().toString());
        type(play.digitInput, "48");
        // 5 is below the minimum of 10, so the points field shows the range error and the total
        // stays at 50.
        type(play.pointsInput, "5");
        click(play.addButton);
        assertTrue(play.pointsInput.getError().toString().endsWith("10 to 10000"));
        assertEquals("Bids: 1 Points: 50", text(play.totalText));
    }

    @Test
    public void eachEntryFormBidsOnTheDigitsOfItsType() {
        GmesActivity gmes = market("TARA DAY").get();
        // Each case is tile number, first input, second input and expected bid count; every bid is
        // 10 points, so tile 8 with "0" expects 12 bids and 120 points, and tile 13 with "1" and
        // "2" expects 19 bids and 190 points.
        String[][] cases = {{"2", "47", "", "1"}, {"3", "123", "", "1"}, {"4", "112", "", "1"}, {"5", "555", "", "1"}, {"6", "100", "", "1"},
                {"7", "16", "", "1"}, {"8", "0", "", "12"}, {"9", "", "", "5"}, {"10", "1234", "", "4"}, {"11", "12", "", "2"},
                {"12", "12", "", "8"}, {"13", "1", "2", "19"}, {"14", "1231", "", "3"}, {"15", "12", "", "10"}, {"16", "1", "123", "1"},
                {"17", "123", "456", "1"}, {"18", "123", "4", "1"}};
        for (String[] c : cases) {
            // A new play screen is opened for every case, so totals do not carry over between
            // cases.
            PlayActivity play = tile(gmes, Integer.parseInt(c[0]));
            type(play.digitInput, c[1]);
            type(play.secondDigitInput, c[2]);
            type(play.pointsInput, "10");
            click(play.addButton);
            int n = Integer.parseInt(c[3]);
            assertEquals("type " + c[0], "Bids: " + n + " Points: " + 10 * n, text(play.totalText));
        }
    }

    /** Places one OPEN single-digit bid on TARA DAY through the summary; returns the dashboard. */
    ActivityController<GmesActivity> placeBid(int digit, String points) {
        ActivityController<GmesActivity> gmes = market("TARA DAY");
        PlayActivity play = tile(gmes.get(), 1);
        type(row(play, digit), points);
        click(play.submitButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("Bid submitted successfully", dialogText());
        okDialog();
        assertTrue(play.isFinishing());
        // Pausing and resuming the dashboard makes it run its resume path again so the wallet
        // shown after the bid can be checked.
        gmes.pause().resume();
        settle();
        return gmes;
    }

    @Test
    public void summarySubmitsBidsAndWalletDrops() {
        ActivityController<GmesActivity> gmes = market("TARA DAY");
        int before = Integer.parseInt(text(gmes.get().walletText));
        PlayActivity play = tile(gmes.get(), 1);
        // Two bids, 40 + 60 = 100 points, which the summary must subtract from the wallet read
        // before.
        type(row(play, 2), "40");
        type(row(play, 6), "60");
        click(play.submitButton);
        // Cancel only closes the summary; nothing is submitted, so the submit button is pressed
        // again to reopen it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(play.submitButton);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("2", text(summary.findViewById(R.id.tvSubmitBids)));
        assertEquals("100", text(summary.findViewById(R.id.tvSubmitpoint)));
        assertEquals(String.valueOf(before - 100), text(summary.findViewById(R.id.tvSubmitBalanceAmt)));
        assertTrue(texts(summary.findViewById(R.id.recycler_view)).contains("6"));
        click(summary.findViewById(R.id.btnSubmit));
        assertEquals("Bid submitted successfully", dialogText());
        okDialog();
        // OK on the result dialog also closes the summary and finishes the play screen.
        assertFalse(summary.isShowing());
        assertTrue(play.isFinishing());
        gmes.pause().resume();
        settle();
        assertEquals(String.valueOf(before - 100), text(gmes.get().walletText));
    }

    @Test
    public void submitRefusedOverWalletOrOutsideServerLimits() {
        PlayActivity play = tile(market("TARA DAY").get(), 1);
        // Ten rows at 10000 make 100000 points, which the test expects to exceed the wallet; the
        // play screen stays open after the refusal.
        for (int digit = 0; digit < 10; digit++) type(row(play, digit), "10000");
        click(play.submitButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("Insufficient wallet balance", dialogText());
        okDialog();
        assertFalse(play.isFinishing());
        // Lowering the stored minimum to 1 lets the row take 5, yet the submit still answers with
        // the 10 to 10000 message, so that preference alone does not widen the limit applied on
        // submit.
        AppPrefsUtils.putString(play, "minbitpoint", "1");
        for (int digit = 0; digit < 10; digit++) type(row(play, digit), "");
        type(row(play, 1), "5");
        click(play.submitButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("Points must be between 10 and 10000", dialogText());
    }

    @Test
    public void closeOnlyMarketShowsRightPanelAndTakesCloseBids() {
        ActivityController<GmesActivity> gmes = market("TARA NIGHT");
        int before = Integer.parseInt(text(gmes.get().walletText));
        // This market is expected to offer only its CLOSE games, in the right panel.
        assertEquals(View.GONE, gmes.get().panelLeft.getVisibility());
        assertEquals(View.VISIBLE, gmes.get().panelRight.getVisibility());
        // Tile 20 is type 2 in the right panel, shown as Jodi Digit.
        assertEquals("TARA NIGHT - Jodi Digit", text(tile(gmes.get(), 20).findViewById(R.id.play_title)));
        PlayActivity play = tile(gmes.get(), 19);
        assertEquals("CLOSE", text(play.sessionText));
        type(row(play, 2), "15");
        // 15 + 25 = 40, the drop expected in the wallet after resume.
        type(row(play, 9), "25");
        click(play.submitButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("Bid submitted successfully", dialogText());
        okDialog();
        gmes.pause().resume();
        settle();
        assertEquals(String.valueOf(before - 40), text(gmes.get().walletText));
        play = tile(gmes.get(), 19);
        click(play.sessionText);
        // Switching this market to OPEN lets bids be entered but the submit is refused.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_open));
        type(row(play, 2), "15");
        click(play.submitButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
        assertEquals("Open session is closed", dialogText());
        // main is the home activity from market(), still usable after the bid flow.
        click(main.findViewById(R.id.bidHistoryButton));
        String history = texts(next(BitHistoeyActivity.class).historyList);
        assertTrue(history, history.contains("9 | Single Digit | TARA NIGHT | CLOSE | Points: 25 | ")
                && history.contains("2 | Single Digit | TARA NIGHT | CLOSE | Points: 15 | "));
    }

    @Test
    public void resultsReloadForPickedDate() {
        main = unlock();
        click(main.findViewById(R.id.resultsButton));
        GameResultActivity results = next(GameResultActivity.class);
        assertTrue(texts(results.resultList).contains("TARA NIGHT"));
        assertTrue(text(results.walletText).matches("\\d+"));
        click(results.datePicker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is shown as 06 in the day/month/year text.
        picker.updateDate(2025, 5, 4);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("04/06/2025", text(results.dateText));
        String list = texts(results.resultList);
        assertTrue(list, list.contains("TARA MORNING") && list.contains("145-0") && list.contains("0-235"));
        assertFalse(list.contains("TARA NIGHT"));
    }

    @Test
    public void bidHistoryShowsPlacedBidAndPages() {
        placeBid(8, "35");
        click(main.findViewById(R.id.bidHistoryButton));
        BitHistoeyActivity history = next(BitHistoeyActivity.class);
        String first = texts(history.historyList);
        assertTrue(first, first.startsWith("8 | Single Digit | TARA DAY | OPEN | Points: 35 | ") && first.contains("TARA MORNING"));
        // At offset 0, previous does nothing and the list is unchanged.
        click(history.previousLayout);
        assertEquals(0, history.offset);
        assertEquals(first, texts(history.historyList));
        click(history.nextLayout);
        // Next moves the offset by 50; that page is empty, and previous brings back the first
        // page.
        assertEquals(50, history.offset);
        assertEquals("", texts(history.historyList));
        click(history.previousLayout);
        assertEquals(first, texts(history.historyList));
        click(history.infoLayout);
        assertEquals(history.getString(R.string.wallet_bid_info_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
