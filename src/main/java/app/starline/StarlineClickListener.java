/*
 * Handles every click on the Starline play screen, and the int mode given at construction decides
 * what a click does. Mode 0 goes back, mode 1 checks the digit and points fields for the screen's
 * current game type and records a bid, and any other mode builds and shows a full-screen summary
 * dialog of the bids collected so far. All shared state belongs to the StarlinePlayActivity passed
 * in: its bids list, session, game type code, input fields, allowed-digit lists, list adapter and
 * the point limits kept in shared preferences under "minbitpoint" and "maxbitpoint". In mode 1
 * each game type checks the digit first, then the points against the stored limits, and only then
 * merges into an existing bid, creates one or calls one of the activity's add methods. The summary
 * path totals the bids' points once and hands that total to the submit listener.
 */
package app.starline;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.mainproject.GameBid;
import com.torlavel.taraapp.starline.StarlinePlayActivity;


import listeners.ClickListener;

import bidsummary.BidSubmitListener;
import adapters.BidSummaryAdapter;
import bidsummary.BidSummaryDialog;

import app.callbacks.AppPrefsUtils;

import util.BidInputUtils;
import jackpot.GameInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Listener for one button; a separate instance is needed for each mode, because the mode is fixed
 * for the object's lifetime.
 */
public final class StarlineClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click: 0 is back, 1 is add bid, and any other value falls to
     * the default summary branch. No value is rejected.
     */
    public final int mode;
    /**
     * Activity whose fields are read and changed on each click. The bid list, adapter and input
     * fields are the activity's own objects, so changes made here show up in the activity
     * directly.
     */
    public final StarlinePlayActivity activity;

    /**
     * Stores the two arguments and does nothing else. Views and preferences are looked up only
     * when a click arrives.
     */
    public StarlineClickListener(StarlinePlayActivity starlinePlayActivity, int i) {
        this.mode = i;
        this.activity = starlinePlayActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the mode picks the branch. Mode 1 then runs a series of independent if blocks on
        // gameType. They are not chained with else, so a code that matches none of them ("2", "7",
        // "12" and so on) adds nothing and shows no error.
        switch (this.mode) {
            case 0:
                // Hands the back action to the activity's normal back handling.
                this.activity.onBackPressed();
                return;
            case 1:
                StarlinePlayActivity activity = this.activity;
                // This is the activity's own list, not a copy. A bid added or changed here is what
                // the adapter draws and what the summary branch totals.
                ArrayList<GameBid> starlineSubmitBets = activity.bids;
                // Read once per click. It is used to match an existing bid and to tag a new one,
                // so bids for the same digit in different sessions stay separate entries.
                String Session = activity.session;
                // Single digit bids (code "1"). gameType must be non-null, since equals is called
                // on it. Only emptiness is checked for the digit here, not its length or an
                // allowed list.
                if (activity.gameType.equals("1")) {
                    // An empty digit stops at this error, and the points field is not examined at
                    // all.
                    if (BidInputUtils.textEquals(activity.digitInput, "")) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.enter_digit));
                    } else if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        // The points field is captured so the second helper can put the finished
                        // message on it.
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else {
                        // Scans the existing bids for the same digit in the same session. The loop
                        // exits through exactly one break, either after merging into a match or
                        // after adding a new bid when the list runs out, so one click never does
                        // both.
                        Iterator<GameBid> it = starlineSubmitBets.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                // Reached only when no bid matched. The new bid takes the trimmed
                                // digit text and the entered points.
                                GameBid newBid = new GameBid();
                                newBid.setDigit(activity.digitInput.getText().toString().trim());
                                BidInputUtils.setBidPoint(activity.pointsInput, newBid);
                                // Game id and _id are both set from the same gameInfo.id value.
                                newBid.setGameId(activity.gameInfo.id);
                                newBid.set_id(activity.gameInfo.id);
                                newBid.setGmetype(activity.gameType);
                                // The pana label stored on the bid names the bid kind for this
                                // game type. The other blocks use "Single Pana" and "Double Pana".
                                newBid.setPana("Single Digit");
                                // The bid, the game name and the session go to addBid together
                                // with the shared list, which is where the new entry joins the
                                // activity's bids.
                                BidInputUtils.addBid(newBid, activity.gameInfo.name, Session, starlineSubmitBets, newBid);
                                break;
                            }
                            GameBid existing = it.next();
                            String digitInGameBid = existing.getDigit();
                            // Both conditions must hold: same digit text and same session. Each
                            // stored bid must have a non-null session, since equals is called on
                            // it.
                            if (BidInputUtils.textMatches(activity.digitInput, digitInGameBid) && existing.getSession().equals(Session)) {
                                // The matched bid's current points are parsed from its string and
                                // passed with the points field to addToBidPoint, so a repeated
                                // digit updates one entry instead of adding a second one. The
                                // stored point string must be numeric or parseInt throws.
                                BidInputUtils.addToBidPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                break;
                            }
                        }
                        // The layout manager and adapter are set again on every successful add,
                        // and the adapter's listener is pointed back at the activity.
                        activity.bidsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        activity.bidsRecyclerView.setAdapter(activity.bidAdapter);
                        activity.bidAdapter.listener = activity;
                        // The whole list is redrawn after the change to the bids, and then the
                        // activity recomputes its totals from the updated list.
                        activity.bidAdapter.notifyDataSetChanged();
                        activity.updateBidTotals();
                        // The fields are cleared and focus moves back to the digit field only
                        // after a successful add. Every error path above leaves the user's input
                        // in place so it can be corrected.
                        activity.digitInput.setText((CharSequence) null);
                        activity.pointsInput.setText((CharSequence) null);
                        activity.digitInput.requestFocus();
                    }
                }
                // Three-digit bids (code "3"). The text needs at least three characters and must
                // also appear in the activity's singlePanaDigits list, otherwise the same
                // invalid_digit error is shown.
                if (activity.gameType.equals("3")) {
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 3) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                    } else if (!activity.containsDigit(activity.singlePanaDigits, BidInputUtils.textOf(activity.digitInput))) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                    } else if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else {
                        // Same merge-or-create scan as the single digit block, keyed on digit text
                        // and session.
                        Iterator<GameBid> it = starlineSubmitBets.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                GameBid newBid = new GameBid();
                                newBid.setDigit(activity.digitInput.getText().toString().trim());
                                BidInputUtils.setBidPoint(activity.pointsInput, newBid);
                                newBid.setGameId(activity.gameInfo.id);
                                newBid.set_id(activity.gameInfo.id);
                                newBid.setGmetype(activity.gameType);
                                // New bids from this block are labelled "Single Pana". A matched
                                // bid keeps whatever label it already had.
                                newBid.setPana("Single Pana");
                                BidInputUtils.addBid(newBid, activity.gameInfo.name, Session, starlineSubmitBets, newBid);
                                break;
                            }
                            GameBid existing = it.next();
                            String digitInGameBid = existing.getDigit();
                            if (BidInputUtils.textMatches(activity.digitInput, digitInGameBid) && existing.getSession().equals(Session)) {
                                BidInputUtils.addToBidPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                break;
                            }
                        }
                        // Same refresh sequence as the other blocks: rebind, notify, recompute
                        // totals, then clear and refocus.
                        activity.bidsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        activity.bidsRecyclerView.setAdapter(activity.bidAdapter);
                        activity.bidAdapter.listener = activity;
                        activity.bidAdapter.notifyDataSetChanged();
                        activity.updateBidTotals();
                        activity.digitInput.setText((CharSequence) null);
                        activity.pointsInput.setText((CharSequence) null);
                        activity.digitInput.requestFocus();
                    }
                }
                // Code "4" uses the same rules as code "3" but checks against doublePanaDigits and
                // labels new bids "Double Pana".
                if (activity.gameType.equals("4")) {
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 3) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                    } else if (!activity.containsDigit(activity.doublePanaDigits, BidInputUtils.textOf(activity.digitInput))) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                    } else if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else {
                        // Merge-or-create scan again. A digit already bid in this session gets its
                        // points updated instead of a new entry.
                        Iterator<GameBid> it = starlineSubmitBets.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                GameBid newBid = new GameBid();
                                newBid.setDigit(activity.digitInput.getText().toString().trim());
                                BidInputUtils.setBidPoint(activity.pointsInput, newBid);
                                newBid.setGameId(activity.gameInfo.id);
                                newBid.set_id(activity.gameInfo.id);
                                newBid.setGmetype(activity.gameType);
                                newBid.setPana("Double Pana");
                                BidInputUtils.addBid(newBid, activity.gameInfo.name, Session, starlineSubmitBets, newBid);
                                break;
                            }
                            GameBid existing = it.next();
                            String digitInGameBid = existing.getDigit();
                            if (BidInputUtils.textMatches(activity.digitInput, digitInGameBid) && existing.getSession().equals(Session)) {
                                BidInputUtils.addToBidPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                break;
                            }
                        }
                        activity.bidsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        activity.bidsRecyclerView.setAdapter(activity.bidAdapter);
                        activity.bidAdapter.listener = activity;
                        activity.bidAdapter.notifyDataSetChanged();
                        activity.updateBidTotals();
                        activity.digitInput.setText((CharSequence) null);
                        activity.pointsInput.setText((CharSequence) null);
                        activity.digitInput.requestFocus();
                    }
                }
                // Code "5" checks length and the type5Digits list like the pana blocks, but the
                // adding itself is left entirely to addType5Bid, with no merge scan here.
                if (activity.gameType.equals("5")) {
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 3) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                    } else {
                        // The digit text is read once and used for the membership test.
                        String singlePanaDigit = BidInputUtils.textOf(activity.digitInput);
                        if (!activity.containsDigit(activity.type5Digits, singlePanaDigit)) {
                            activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                        } else if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                            EditText text = activity.pointsInput;
                            StringBuilder builder = new StringBuilder();
                            builder.append(activity.getResources().getString(R.string.enter_amt));
                            builder.append(" ");
                            BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                            BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                        } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                            EditText text = activity.pointsInput;
                            StringBuilder builder = new StringBuilder();
                            builder.append(activity.getResources().getString(R.string.enter_amt));
                            builder.append(" ");
                            BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                            BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                        } else {
                            // Reached only after the digit and points checks pass. The activity
                            // method reads the fields itself.
                            activity.addType5Bid();
                        }
                    }
                }
                // Code "6" follows the code "5" pattern: at least three characters, membership in
                // type6Digits, points in range, then addType6Bid.
                if (activity.gameType.equals("6")) {
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 3) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                    } else if (!activity.containsDigit(activity.type6Digits, BidInputUtils.textOf(activity.digitInput))) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_digit));
                    } else if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else {
                        activity.addType6Bid();
                    }
                }
                // For type 8 an empty digit sets the error; otherwise points are validated and a
                // bid added only when one of the three options is checked.
                if (activity.gameType.equals("8")) {
                    // Any non-empty text passes the digit check for this type, with no upper
                    // length limit and no allowed list.
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 1) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.err_digit_required));
                    } else if (activity.firstOption.isChecked() || activity.secondOption.isChecked() || activity.thirdOption.isChecked()) {
                        if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                            EditText text = activity.pointsInput;
                            StringBuilder builder = new StringBuilder();
                            builder.append(activity.getResources().getString(R.string.enter_amt));
                            builder.append(" ");
                            BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                            BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                        } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                            EditText text = activity.pointsInput;
                            StringBuilder builder = new StringBuilder();
                            builder.append(activity.getResources().getString(R.string.enter_amt));
                            builder.append(" ");
                            BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                            BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                        } else {
                            // Reached only with a digit, at least one option checked and points in
                            // range.
                            activity.addType8Bid();
                        }
                    }
                }
                // Code "9" has no digit check. The option check sits in the same condition, so
                // with no option checked the block is skipped and no error is shown.
                if (activity.gameType.equals("9") && (activity.firstOption.isChecked() || activity.secondOption.isChecked() || activity.thirdOption.isChecked())) {
                    if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        EditText text = activity.pointsInput;
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPreferenceAndSetError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, text);
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                    } else {
                        // The activity's method builds the bid from the current field and option
                        // state.
                        activity.addType9Bid();
                    }
                }
                // Type 10 needs at least four characters; a shorter digit sets the length error
                // before the points are checked.
                if (activity.gameType.equals("10")) {
                    // err_four_unique_digits is used both for a too-short entry and, further down,
                    // for repeated digits.
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 4) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.err_four_unique_digits));
                    } else if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                    } else {
                        // the entered digits must not repeat
                        Set<Character> uniques = new HashSet<>();
                        // Characters that fail to enter uniques are collected here. Only whether
                        // this set is empty matters, not its contents.
                        Set<Character> duplicates = new HashSet<>();
                        // HashSet.add returns false for a character already present. For "1231"
                        // the second '1' fails, so duplicates becomes {'1'}. For "1234" every add
                        // succeeds and duplicates stays empty. The raw text is used, so any
                        // character, including a space, counts.
                        for (char digit : activity.digitInput.getText().toString().toCharArray()) {
                            if (!uniques.add(Character.valueOf(digit))) {
                                duplicates.add(Character.valueOf(digit));
                            }
                        }
                        // Only an entry with no repeated character reaches the activity's add
                        // method.
                        if (duplicates.isEmpty()) {
                            activity.addType10Bid();
                        } else {
                            // A repeated digit clears the field and refocuses it, then sets the
                            // error, so the message stays attached to the now-empty field.
                            activity.digitInput.setText((CharSequence) null);
                            activity.digitInput.requestFocus();
                            activity.digitInput.setError(activity.getResources().getString(R.string.err_four_unique_digits));
                        }
                    }
                }
                // Code "11" applies the same rules as code "10": at least four characters, points
                // in range, no repeated character. It then calls addType11Bid.
                if (activity.gameType.equals("11")) {
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 4) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.err_four_unique_digits));
                    } else if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                    } else {
                        // the entered digits must not repeat
                        Set<Character> uniques = new HashSet<>();
                        Set<Character> duplicates = new HashSet<>();
                        // The text is copied to an array and walked once, and any character seen
                        // twice fails the entry.
                        char[] charArray = activity.digitInput.getText().toString().toCharArray();
                        for (char digit : charArray) {
                            if (!uniques.add(Character.valueOf(digit))) {
                                duplicates.add(Character.valueOf(digit));
                            }
                        }
                        if (duplicates.isEmpty()) {
                            // Called only when every character of the entry is different.
                            activity.addType11Bid();
                        } else {
                            activity.digitInput.setText((CharSequence) null);
                            activity.digitInput.requestFocus();
                            activity.digitInput.setError(activity.getResources().getString(R.string.err_four_unique_digits));
                        }
                    }
                }
                // Code "14" has no digit check at all. Only the points field decides whether
                // addType14Bid runs.
                if (activity.gameType.equals("14")) {
                    if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                    } else if (BidInputUtils.textToInt(activity.pointsInput) < Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("minbitpoint", "")) || BidInputUtils.textToInt(activity.pointsInput) > Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.enter_amt));
                        builder.append(" ");
                        BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                    } else {
                        activity.addType14Bid();
                    }
                }
                // This block is inverted compared with the others. The valid-digit case is nested
                // and every path inside it returns, so the digit error below is reached only when
                // the digit is empty or shorter than two characters.
                if (activity.gameType.equals("15")) {
                    // At least two characters are needed. "7" fails, while "72" and anything
                    // longer go on to the points checks.
                    if (!BidInputUtils.textEquals(activity.digitInput, "") && BidInputUtils.textLength(activity.digitInput) >= 2) {
                        if (BidInputUtils.inputEquals(activity.pointsInput, "")) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(activity.getResources().getString(R.string.enter_amt));
                            builder.append(" ");
                            BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                            activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                            return;
                        } else if (BidInputUtils.textToInt(activity.pointsInput) >= Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("minbitpoint", "")) && BidInputUtils.textToInt(activity.pointsInput) <= Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", ""))) {
                            activity.addType15Bid();
                            return;
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append(activity.getResources().getString(R.string.enter_amt));
                            builder.append(" ");
                            BidInputUtils.appendPreference(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                            activity.pointsInput.setError(builder.append(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "")).toString());
                            return;
                        }
                    }
                    // Reached only when the digit test above failed.
                    activity.digitInput.setError(activity.getResources().getString(R.string.err_digit_required));
                    return;
                }
                // Ends mode 1. Without this return the switch would fall through into default and
                // open the summary dialog after every add attempt.
                return;
            // Any mode other than 0 and 1 builds the summary dialog.
            default:
                StarlinePlayActivity mainActivity = this.activity;
                ArrayList<GameBid> gameBids = mainActivity.bids;
                GameInfo gameInfo = mainActivity.gameInfo;
                String session = mainActivity.session;
                String Gameplay = mainActivity.gamePlay;
                // The dialog object receives the activity's bids list itself, along with the game
                // info, session and game play value, so the summary reflects the list exactly as
                // it is now.
                BidSummaryDialog custom = new BidSummaryDialog();
                custom.bids = gameBids;
                custom.gameInfo = gameInfo;
                custom.session = session;
                custom.gamePlay = Gameplay;
                // The Dialog uses the activity as its context, so it is tied to that activity's
                // window.
                custom.dialog = new Dialog(mainActivity);
                // Feature 1 is Window.FEATURE_NO_TITLE, and Android requires it to be requested
                // before setContentView.
                custom.dialog.requestWindowFeature(1);
                custom.dialog.setContentView(R.layout.bid_summary_dialog_layout);
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // is drawn.
                custom.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window window = custom.dialog.getWindow();
                // -1 for both sizes is MATCH_PARENT, making the dialog fill the screen, and
                // gravity 17 is Gravity.CENTER.
                window.setLayout(-1, -1);
                window.setGravity(17);
                custom.activity = mainActivity;
                // The views the dialog object needs later are stored on it. The layout must
                // contain every id looked up here, because each result is used without a null
                // check.
                custom.titleView = (TextView) custom.dialog.findViewById(R.id.tvSubCateName);
                TextView tvSubmitMarketDate = (TextView) custom.dialog.findViewById(R.id.tvSubMarketDate);
                TextView tvSubmitBidsCount = (TextView) custom.dialog.findViewById(R.id.tvSubmitBidsCount);
                TextView tvSubmitBidPoint = (TextView) custom.dialog.findViewById(R.id.tvSubmitBidPoint);
                custom.bidsCountView = (TextView) custom.dialog.findViewById(R.id.tvSubmitBids);
                custom.totalPointsView = (TextView) custom.dialog.findViewById(R.id.tvSubmitpoint);
                custom.walletView = (TextView) custom.dialog.findViewById(R.id.tvSubmitAmt);
                custom.balanceView = (TextView) custom.dialog.findViewById(R.id.tvSubmitBalanceAmt);
                custom.submitButton = (Button) custom.dialog.findViewById(R.id.btnSubmit);
                custom.cancelButton = (Button) custom.dialog.findViewById(R.id.btnCancel);
                custom.recyclerView = (RecyclerView) custom.dialog.findViewById(R.id.recycler_view);
                // The summary list gets its own adapter over the same bids list and is redrawn
                // once before the dialog appears.
                RecyclerView.Adapter bidSummaryAdapter = new BidSummaryAdapter(mainActivity, gameBids);
                custom.recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
                custom.recyclerView.setAdapter(bidSummaryAdapter);
                bidSummaryAdapter.notifyDataSetChanged();
                // The title joins the game name and the shared title suffix with " - ".
                custom.titleView.setText(gameInfo.name + " - " + AppPrefsUtils.titleSuffix);
                // The total is summed from each bid's point string. For bids of 50, 20 and 30 it
                // is 100. A point string that is not a number makes parseInt throw before the
                // dialog opens.
                int totalPoint = 0;
                Iterator<GameBid> it = gameBids.iterator();
                while (it.hasNext()) {
                    totalPoint += Integer.parseInt(it.next().getPoint());
                }
                custom.totalPointsView.setText(String.valueOf(totalPoint));
                // The count shown is simply the list size, one per stored bid, including bids
                // whose points were merged.
                custom.bidsCountView.setText(String.valueOf(gameBids.size()));
                // The wallet amount is shown as the stored text, unparsed.
                custom.walletView.setText(AppPrefsUtils.getPrefs(mainActivity).getString("wallet_amt", ""));
                // Balance is wallet minus total. A wallet of "500" with a total of 100 shows 400.
                // Nothing here stops the result from going negative, and an empty or non-numeric
                // wallet string makes parseInt throw.
                custom.balanceView.setText(String.valueOf(Integer.parseInt(mainActivity.getSharedPreferences("TARA567APP", 0).getString("wallet_amt", "")) - totalPoint));
                // Cancel is handled by the shared ClickListener with code 6 and the dialog object.
                custom.cancelButton.setOnClickListener(new ClickListener(6, custom));
                // The submit listener receives the total computed above. If the bids change while
                // the dialog is open, that figure is not recomputed.
                custom.submitButton.setOnClickListener(new BidSubmitListener(custom, totalPoint, 1));
                // Shown only after every view, adapter and listener is set, so the first frame
                // already shows the final values.
                custom.dialog.show();
                return;
        }
    }
}
