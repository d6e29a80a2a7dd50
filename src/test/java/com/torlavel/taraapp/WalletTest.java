/*
 * Exercises the points menu and the wallet screens it opens, under Robolectric, by clicking and
 * typing into real views and then checking texts, dialog messages and started intents. Most tests
 * unlock the dashboard, open a screen with card(), act on it, and leave with back(). The shared
 * seed objects from DepositTest.state() and bank() are edited in place to change what the screens
 * show. Each test that edits them sets the value back, so later tests see the seeded state.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;
import com.torlavel.taraapp.point.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Points menu, withdraw, admin contact, bank, histories, passbook. */
public class WalletTest extends TestSupport {
    /**
     * Opens the points menu first, because the cards are clicked on the same MainActivity. It then
     * returns the screen that the card click started, taken through next() as the given type.
     */
    static <T extends Activity> T card(MainActivity main, int id, Class<T> type) {
        click(main.faqMenu);
        click(main.findViewById(id));
        return next(type);
    }

    static WithdrawPointActivity withdrawScreen(MainActivity main) { return card(main, R.id.card_withdraw_point, WithdrawPointActivity.class); }

    /**
     * The popup's error text is read after clicking btn_cancel, which is the click that checks the
     * amount. An accepted amount leads instead to the message that dialogText() reads.
     * String.valueOf turns a missing error into the text "null".
     */
    static String withdraw(WithdrawPointActivity screen, String amount) {
        click(screen.withdrawButton);
        Dialog popup = ShadowDialog.getLatestDialog();
        type(popup.findViewById(R.id.editTextNumber), amount);
        click(popup.findViewById(R.id.btn_cancel));
        return String.valueOf(((EditText) popup.findViewById(R.id.editTextNumber)).getError());
    }

    /**
     * Each call unlocks afresh, so the history tests do not depend on one another. It passes when
     * the seeded value appears anywhere in the screen's text.
     */
    static void history(int card, Class<? extends Activity> type, String shown) {
        Activity screen = card(unlock(), card, type);
        assertTrue(texts(screen.getWindow().getDecorView()).contains(shown));
        back(screen);
    }

    /**
     * The back button has to finish the activity, so isFinishing() must be true straight after the
     * click.
     */
    static void back(Activity screen) {
        click(screen.findViewById(R.id.backButton));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pointMenuCardsOpenTheirScreens() {
        MainActivity main = unlock();
        click(main.faqMenu);
        // The two arrays are parallel: card i must start screen i. getNextStartedActivity hands
        // out started intents oldest first, so each pass reads the intent its own click started.
        int[] cards = {R.id.card_add_point, R.id.card_withdraw_point, R.id.card_add_bank, R.id.card_point_history,
                R.id.card_withdraw_history, R.id.card_bank_history};
        Class<?>[] screens = {AddPointActivity.class, WithdrawPointActivity.class, AddbankDetailsActivity.class,
                FundDepositHistory.class, FundWithdrawHistory.class, BankChangesHistoryActiviy.class};
        for (int i = 0; i < cards.length; i++) {
            click(main.findViewById(cards[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withdrawWithinLimitsLowersTheBalance() {
        WithdrawPointActivity screen = withdrawScreen(unlock());
        // The starting balance is read from the screen, so the final check holds whatever the seed
        // balance is.
        int before = Integer.parseInt(text(screen.balanceView));
        assertEquals("+919800000001", text(screen.mobileView));
        // "5x" is not a number, 100 is below the minimum of 500 and 30000 is above the maximum of
        // 25000. Each error string is formatted with its limit.
        assertEquals(screen.getString(R.string.wallet_withdraw_invalid), withdraw(screen, "5x"));
        assertEquals(screen.getString(R.string.wallet_withdraw_min, 500), withdraw(screen, "100"));
        assertEquals(screen.getString(R.string.wallet_withdraw_max, 25000), withdraw(screen, "30000"));
        // 600 lies within 500..25000 and is accepted, so the balance must drop by exactly 600: a
        // balance of 1000 would then read 400.
        withdraw(screen, "600");
        assertEquals("Withdraw request submitted", dialogText());
        assertEquals(String.valueOf(before - 600), text(screen.balanceView));
    }

    @Test
    public void withdrawIsRefusedWhenClosedOrWithoutBank() throws ReflectiveOperationException {
        JsonObject limits = DepositTest.state().getAsJsonObject("withdraw");
        // withdraw_status "0" closes withdrawals, and the finally block restores "1" even if
        // withdraw throws. Without it, the other withdraw tests would see withdrawals closed.
        limits.addProperty("withdraw_status", "0");
        WithdrawPointActivity screen;
        try {
            withdraw(screen = withdrawScreen(unlock()), "600");
        } finally {
            limits.addProperty("withdraw_status", "1");
        }
        assertEquals(screen.getString(R.string.withdraw_closed), dialogText());
        // Signs in as a second account with MPIN 4321, for which the same valid amount is expected
        // to ask for bank details first. The first screen is still used below, only to look up the
        // string.
        LoginWithMpinActivity lock = signIn("9123456780");
        type(lock.mpinInput, "4321");
        click(lock.findViewById(R.id.mpinLoginButton));
        withdraw(withdrawScreen(next(MainActivity.class)), "600");
        assertEquals(screen.getString(R.string.withdraw_add_bank_first), dialogText());
    }

    @Test
    public void adminContactDialogClosesOrDials() {
        WithdrawPointActivity screen = withdrawScreen(unlock());
        // Each pass reopens the admin dialog from the mobile number and closes it with a different
        // button. btn_yes_dialog is last because it is the one expected to dial.
        for (int id : new int[]{R.id.btn_no_dialog, R.id.img_close, R.id.btn_yes_dialog}) {
            click(screen.mobileView);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog.findViewById(id));
            assertFalse(dialog.isShowing());
        }
        // The test expects a single started intent, the dial intent carrying the shown mobile
        // number.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+919800000001", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void bankDetailsShowTheirStateAndChangeThroughTheForm() throws ReflectiveOperationException {
        // Status "1" makes the saved details show as verified, with the verified text and icon.
        bank().addProperty("verifivation_status", "1");
        MainActivity main = unlock();
        AddbankDetailsActivity screen = card(main, R.id.card_add_bank, AddbankDetailsActivity.class);
        assertEquals("Saved bank details | Ravi Kumar | 123456789012 | State Bank Pune Camp | SBIN0000123 | "
                + screen.getString(R.string.bank_status_verified) + " | ", texts(screen.bankListView));
        assertEquals(R.drawable.ic_bank_verified, shadowOf(screen.statusIcon.getDrawable()).getCreatedFromResId());
        click(screen.changeBankDetailsButton);
        // 0 is View.VISIBLE and 8 is View.GONE: the form replaces the saved-details list.
        assertEquals(0, screen.bankFormView.getVisibility());
        assertEquals(8, screen.bankListView.getVisibility());
        EditText[] form = {screen.accountHolderInput, screen.accountNumberInput, screen.ifscInput, screen.bankNameInput, screen.branchInput};
        String[] good = {"Ravi Kumar", "123456789012", "SBIN0000123", "State Bank", "Pune Camp"}, bad = {"Ravi", "1234", "SBIN000", "", ""};
        int[] errors = {R.string.err_ac_holder_name, R.string.err_account_number, R.string.err_ifsc_code, R.string.err_bank_name,
                R.string.err_branch_address};
        // Passes 0 to 4 make only field i bad and expect errors[i]; for example, pass 2 types
        // "SBIN000" as the IFSC and expects err_ifsc_code. The extra pass, i == 5, fills every
        // field well, so the form submits and the "Bank details saved" dialog appears.
        for (int i = 0; i <= form.length; i++) {
            for (int j = 0; j < form.length; j++) type(form[j], i == j ? bad[j] : good[j]);
            click(screen.submitButton);
            if (i < form.length) assertEquals(screen.getString(errors[i]), String.valueOf(form[i].getError()));
        }
        assertEquals("Bank details saved", dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        assertTrue(screen.isFinishing());
        // After a save, the reopened screen is expected to show the pending status.
        screen = card(main, R.id.card_add_bank, AddbankDetailsActivity.class);
        assertEquals(screen.getString(R.string.bank_status_pending), text(screen.statusText));
        // Restores the verified status for tests that run later.
        bank().addProperty("verifivation_status", "1");
    }

    /**
     * Tests edit this object in place to change what the bank screen shows.
     */
    static JsonObject bank() throws ReflectiveOperationException { return DepositTest.user().getAsJsonObject("bank"); }

    @Test
    public void bankChangeHistoryListsTheChanges() { history(R.id.card_bank_history, BankChangesHistoryActiviy.class, "SBIN0000123"); }

    @Test
    public void depositHistoryListsTheDeposits() { history(R.id.card_point_history, FundDepositHistory.class, "order_seed0001"); }

    @Test
    public void withdrawHistoryListsTheRequests() { history(R.id.card_withdraw_history, FundWithdrawHistory.class, "WR1002"); }

    @Test
    public void passbookPagesAndRotates() {
        MainActivity main = unlock();
        click(main.videosMenu);
        PassbookActivity screen = next(PassbookActivity.class);
        View page = screen.getWindow().getDecorView();
        String first = texts(page);
        assertTrue(first.contains("Balance: "));
        click(screen.findViewById(R.id.passbook_previous));
        // Previous on the first page keeps start at 0 rather than going negative.
        assertEquals(0, screen.start);
        click(screen.findViewById(R.id.passbook_next));
        // One next moves start by 25, and the page text must change with it.
        assertEquals(25, screen.start);
        assertNotEquals(first, texts(page));
        click(screen.findViewById(R.id.passbook_previous));
        assertEquals(first, texts(page));
        click(screen.findViewById(R.id.passbook_rotate));
        // Rotate toggles between 0, SCREEN_ORIENTATION_LANDSCAPE, and 1,
        // SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(0, screen.getRequestedOrientation());
        click(screen.findViewById(R.id.passbook_rotate));
        assertEquals(1, screen.getRequestedOrientation());
        back(screen);
    }
}
