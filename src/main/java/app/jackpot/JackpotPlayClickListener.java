/*
 * Handles the taps on the jackpot play screen and writes all results back into the activity that
 * owns the inputs and the bid list. A tap either goes back, shows the bid summary dialog, or
 * validates the form and turns it into bids. Validation checks the digits first and then the
 * points against the "minbitpoint" and "maxbitpoint" preferences. Bid building depends on the
 * activity's gameType: game type 2 adds one jodi, 12 adds every jodi of a digit group, 13 adds
 * pattern-matched jodis from a resource array, and 7 adds a jodi listed in validDigits. Each
 * accepted entry is merged into an existing bid for the same digit, or appended as a new one. The
 * list view, total and inputs are then refreshed.
 */
package app.jackpot;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bidsummary.BidSubmitListener;
import adapters.BidSummaryAdapter;
import bidsummary.BidSummaryDialog;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.kingjackpot.KingJackpotPlayActivity;
import com.torlavel.taraapp.mainproject.GameBid;

import app.callbacks.AppPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.ClickListener;

import util.BidInputUtils;
import jackpot.GameInfo;

public final class JackpotPlayClickListener implements View.OnClickListener {

    /**
     * Chooses the action: 0 goes back, 1 validates and adds bids, and any other value opens the
     * bid summary dialog.
     */
    public final int mode;
    /**
     * The owning screen; every input, the bid list, the adapter, the game and the gameType are
     * read and changed through it.
     */
    public final KingJackpotPlayActivity activity;

    public JackpotPlayClickListener(KingJackpotPlayActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // Single-jodi entry: the gameType checks that follow are separate ifs, but since
                // the type holds one value, only one branch runs per tap.
                if (activity.gameType.equals("2")) {
                    // A jodi needs at least two characters; shorter or empty input only sets an
                    // error on the digit field, and no bid is made.
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 2) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_ank));
                    } else if (BidInputUtils.fieldEquals(activity.pointsInput, "")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                    } else if (BidInputUtils.intValue(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.intValue(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                    } else {
                        // Linear search of bidList: each pass ends either by merging into the
                        // first bid with the same digit or, once the list is exhausted, by
                        // appending a new bid, so one jodi never gets two entries.
                        Iterator<GameBid> iterator = activity.bidList.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                // The new bid carries the trimmed digit, the entered points, the
                                // game id (used both as game id and as _id), the gameType and the
                                // fixed label "Jodi Digit".
                                GameBid gameBid = new GameBid();
                                gameBid.setDigit(String.valueOf(activity.digitInput.getText()).trim());
                                BidInputUtils.applyPoint(activity.pointsInput, gameBid);
                                gameBid.setGameId(activity.game.id);
                                gameBid.set_id(activity.game.id);
                                gameBid.setGmetype(activity.gameType);
                                gameBid.setPana("Jodi Digit");
                                BidInputUtils.addBid(gameBid, activity.game.name, "", activity.bidList, gameBid);
                                break;
                            }
                            GameBid existing = iterator.next();
                            String digit = existing.getDigit();
                            // A match passes the existing bid and its parsed point to addPoint, so
                            // a repeated jodi updates that bid in place instead of adding a row.
                            if (BidInputUtils.matchesText(activity.digitInput, digit)) {
                                BidInputUtils.addPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                break;
                            }
                        }
                        // The layout manager and adapter are reattached on every add, the activity
                        // is made the adapter's listener, and the whole list is redrawn before the
                        // total is recomputed.
                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                        activity.bidRecyclerView.setLayoutManager(manager);
                        activity.bidRecyclerView.setAdapter(activity.bidAdapter);
                        KingJackpotPlayActivity playActivity = activity;
                        playActivity.bidAdapter.listener = playActivity;
                        playActivity.bidAdapter.notifyDataSetChanged();
                        activity.updateTotal();
                        // Both fields are cleared and focus goes back to the digit field, ready
                        // for the next jodi.
                        activity.digitInput.setText((CharSequence) null);
                        activity.pointsInput.setText((CharSequence) null);
                        activity.digitInput.requestFocus();
                    }
                }
                // Group entry: the typed jodi picks a group from AppPrefsUtils.getDigitGroups(),
                // and every member of that group receives the same points.
                if (activity.gameType.equals("12")) {
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 2) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_ank));
                    } else if (BidInputUtils.fieldEquals(activity.pointsInput, "")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                    } else if (BidInputUtils.intValue(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.intValue(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                    } else {
                        // Bid on every digit of the first group that contains the entered one
                        Iterator<String[]> groupIterator = AppPrefsUtils.getDigitGroups().iterator();
                        while (true) {
                            if (!groupIterator.hasNext()) {
                                break;
                            }
                            String[] group = groupIterator.next();
                            // The match is a substring test on the printed array; for example, a
                            // group {"12","17"} prints as "[12, 17]", so typing "12" or "17"
                            // selects it.
                            if (Arrays.toString(group).contains(String.valueOf(activity.digitInput.getText()).trim())) {
                                // Each group member goes through the same merge-or-append search,
                                // so members already in bidList are updated and the rest are
                                // appended.
                                for (String groupDigit : group) {
                                    Iterator<GameBid> iterator = activity.bidList.iterator();
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            GameBid gameBid = new GameBid();
                                            gameBid.setDigit(String.valueOf(groupDigit));
                                            BidInputUtils.applyPoint(activity.pointsInput, gameBid);
                                            gameBid.setGameId(activity.game.id);
                                            gameBid.set_id(activity.game.id);
                                            gameBid.setGmetype(activity.gameType);
                                            gameBid.setPana("Jodi Digit");
                                            BidInputUtils.addBid(gameBid, activity.game.name, "", activity.bidList, gameBid);
                                            break;
                                        }
                                        GameBid existing = iterator.next();
                                        if (existing.getDigit().equals(String.valueOf(groupDigit))) {
                                            BidInputUtils.addPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                            break;
                                        }
                                    }
                                }
                                // Only the first matching group is used; later groups are not
                                // scanned even if they also contain the digit.
                                break;
                            }
                        }
                        // The refresh and clearing run even when no group matched, so an unknown
                        // jodi silently clears the form without adding anything.
                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                        activity.bidRecyclerView.setLayoutManager(manager);
                        activity.bidRecyclerView.setAdapter(activity.bidAdapter);
                        KingJackpotPlayActivity playActivity = activity;
                        playActivity.bidAdapter.listener = playActivity;
                        playActivity.bidAdapter.notifyDataSetChanged();
                        activity.updateTotal();
                        activity.digitInput.setText((CharSequence) null);
                        activity.pointsInput.setText((CharSequence) null);
                        activity.digitInput.requestFocus();
                    }
                }
                // Two-field entry using firstDigitInput and secondDigitInput; the points are
                // checked first, and the single digit field is not used here.
                if (activity.gameType.equals("13")) {
                    if (BidInputUtils.fieldEquals(activity.pointsInput, "")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                    } else if (BidInputUtils.intValue(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.intValue(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                        BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                    } else {
                        // With both digit fields empty, the points are discarded and focus moves
                        // to the first field; nothing is added and the list is not refreshed.
                        if (activity.firstDigitInput.getText().toString().isEmpty() && activity.secondDigitInput.getText().toString().isEmpty()) {
                            activity.firstDigitInput.requestFocus();
                            activity.pointsInput.setText((CharSequence) null);
                        } else {
                            // Both digits present selects the union rule; otherwise exactly one
                            // field is filled, because the both-empty case was handled above.
                            if (!activity.firstDigitInput.getText().toString().equals("") && !BidInputUtils.textEquals(activity.secondDigitInput, "")) {
                                // Both digits given: every jodi that starts with the first or ends with the second
                                String first = BidInputUtils.trimmedText(activity.firstDigitInput);
                                String second = BidInputUtils.trimmedText(activity.secondDigitInput);
                                // The typed digits are compiled as regular expressions; with first
                                // "3" and second "5", the patterns "3." and ".5" accept 30–39 and
                                // 05, 15, …, 95.
                                Pattern startPattern = Pattern.compile(first + ".");
                                Pattern endPattern = Pattern.compile("." + second);
                                for (String jodi : activity.getResources().getStringArray(R.array.jodi_cp_array)) {
                                    Matcher matcher = startPattern.matcher(jodi);
                                    Matcher matcher2 = endPattern.matcher(jodi);
                                    // Each array entry is tested once with ||, so a jodi matching
                                    // both patterns (for example "35") is added or merged only
                                    // once per tap.
                                    if (matcher.matches() || matcher2.matches()) {
                                        Iterator<GameBid> iterator = activity.bidList.iterator();
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                GameBid gameBid = BidInputUtils.newBid(jodi);
                                                BidInputUtils.applyPoint(activity.pointsInput, gameBid);
                                                gameBid.setGameId(activity.game.id);
                                                gameBid.set_id(activity.game.id);
                                                gameBid.setGmetype(activity.gameType);
                                                gameBid.setPana("Jodi Digit");
                                                BidInputUtils.addBid(gameBid, activity.game.name, "", activity.bidList, gameBid);
                                                break;
                                            }
                                            GameBid existing = iterator.next();
                                            if (existing.getDigit().equals(jodi)) {
                                                BidInputUtils.addPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // One digit given: the missing one matches any digit
                                String first = BidInputUtils.trimmedText(activity.firstDigitInput);
                                String second = BidInputUtils.trimmedText(activity.secondDigitInput);
                                // An empty side becomes the wildcard "."; for example, first "4"
                                // with second empty gives "4.", which matches 40–49 from the
                                // array.
                                if (first.equals("")) {
                                    first = ".";
                                }
                                if (second.equals("")) {
                                    second = ".";
                                }
                                // matches() requires the whole jodi to fit the pattern, so the
                                // result has the same length as the compiled pattern.
                                Pattern pattern = Pattern.compile(first + second);
                                for (String jodi : activity.getResources().getStringArray(R.array.jodi_cp_array)) {
                                    if (pattern.matcher(jodi).matches()) {
                                        Iterator<GameBid> iterator = activity.bidList.iterator();
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                GameBid gameBid = BidInputUtils.newBid(jodi);
                                                BidInputUtils.applyPoint(activity.pointsInput, gameBid);
                                                gameBid.setGameId(activity.game.id);
                                                gameBid.set_id(activity.game.id);
                                                gameBid.setGmetype(activity.gameType);
                                                gameBid.setPana("Jodi Digit");
                                                BidInputUtils.addBid(gameBid, activity.game.name, "", activity.bidList, gameBid);
                                                break;
                                            }
                                            GameBid existing = iterator.next();
                                            if (existing.getDigit().equals(jodi)) {
                                                BidInputUtils.addPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            activity.bidRecyclerView.setLayoutManager(manager);
                            activity.bidRecyclerView.setAdapter(activity.bidAdapter);
                            KingJackpotPlayActivity playActivity = activity;
                            playActivity.bidAdapter.listener = playActivity;
                            playActivity.bidAdapter.notifyDataSetChanged();
                            activity.updateTotal();
                            // All three inputs are cleared and focus returns to the first digit
                            // field for the next pair.
                            activity.firstDigitInput.setText((CharSequence) null);
                            activity.secondDigitInput.setText((CharSequence) null);
                            activity.pointsInput.setText((CharSequence) null);
                            activity.firstDigitInput.requestFocus();
                        }
                    }
                }
                // Listed-jodi entry: the trimmed input must equal one of activity.validDigits
                // before the points are even checked.
                if (activity.gameType.equals("7")) {
                    if (BidInputUtils.textEquals(activity.digitInput, "") || BidInputUtils.textLength(activity.digitInput) < 2) {
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_ank));
                        // Exits the switch at once, so the shared break at the end is not reached
                        // through this path.
                        break;
                    } else {
                        String enteredDigit = BidInputUtils.trimmedText(activity.digitInput);
                        // The points checks sit inside the match, so a listed jodi with bad points
                        // returns with a points error rather than a digit error.
                        for (String validDigit : activity.validDigits) {
                            if (validDigit.equals(enteredDigit)) {
                                if (BidInputUtils.fieldEquals(activity.pointsInput, "")) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(activity.getResources().getString(R.string.set_amt));
                                    builder.append(" ");
                                    BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                                    BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                                    // Returning here stops the scan of validDigits after the
                                    // points error is shown.
                                    return;
                                } else if (BidInputUtils.intValue(activity.pointsInput) < Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("minbitpoint", "")) || BidInputUtils.intValue(activity.pointsInput) > Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0).getString("maxbitpoint", ""))) {
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(activity.getResources().getString(R.string.set_amt));
                                    builder.append(" ");
                                    BidInputUtils.appendPref(activity.getSharedPreferences("TARA567APP", 0), "minbitpoint", "", builder, " to ");
                                    BidInputUtils.appendPrefAndShowError(activity.getSharedPreferences("TARA567APP", 0), "maxbitpoint", "", builder, activity.pointsInput);
                                    return;
                                } else {
                                    Iterator<GameBid> iterator = activity.bidList.iterator();
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            GameBid gameBid = new GameBid();
                                            gameBid.setDigit(String.valueOf(activity.digitInput.getText()).trim());
                                            BidInputUtils.applyPoint(activity.pointsInput, gameBid);
                                            gameBid.setGameId(activity.game.id);
                                            gameBid.set_id(activity.game.id);
                                            gameBid.setGmetype(activity.gameType);
                                            gameBid.setPana("Jodi Digit");
                                            BidInputUtils.addBid(gameBid, activity.game.name, "", activity.bidList, gameBid);
                                            break;
                                        }
                                        GameBid existing = iterator.next();
                                        String digit = existing.getDigit();
                                        if (BidInputUtils.matchesText(activity.digitInput, digit)) {
                                            BidInputUtils.addPoint(activity.pointsInput, Integer.parseInt(existing.getPoint()), existing);
                                            break;
                                        }
                                    }
                                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                                    activity.bidRecyclerView.setLayoutManager(manager);
                                    activity.bidRecyclerView.setAdapter(activity.bidAdapter);
                                    KingJackpotPlayActivity playActivity = activity;
                                    playActivity.bidAdapter.listener = playActivity;
                                    playActivity.bidAdapter.notifyDataSetChanged();
                                    activity.updateTotal();
                                    activity.digitInput.setText((CharSequence) null);
                                    activity.pointsInput.setText((CharSequence) null);
                                    activity.digitInput.requestFocus();
                                    // Return after a successful add, so the invalid-jodi error
                                    // below is reached only when no validDigits entry matched.
                                    return;
                                }
                            }
                        }
                        // Reached when the loop finishes without a match: the input has two or
                        // more characters but is not a listed jodi.
                        activity.digitInput.setError(activity.getResources().getString(R.string.invalid_ank));
                        break;
                    }
                }
                break;
            // Builds and shows the summary dialog directly from the activity's current bid list,
            // game, submitKey and submitLabel; no validation of the bids happens here.
            default:
                ArrayList<GameBid> bids = activity.bidList;
                GameInfo game = activity.game;
                BidSummaryDialog summary = new BidSummaryDialog();
                summary.bids = bids;
                summary.game = game;
                summary.submitKey = activity.submitKey;
                summary.submitLabel = activity.submitLabel;
                (summary.dialog = new Dialog(activity)).requestWindowFeature(1);
                summary.dialog.setContentView(R.layout.bid_summary_dialog_layout);
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // shows.
                summary.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window window = summary.dialog.getWindow();
                // -1 is MATCH_PARENT for width and height, and gravity 17 is Gravity.CENTER.
                window.setLayout(-1, -1);
                window.setGravity(17);
                summary.activity = activity;
                summary.titleText = (TextView) summary.dialog.findViewById(R.id.tvSubCateName);
                TextView firstLabel = (TextView) summary.dialog.findViewById(R.id.tvSubMarketDate);
                TextView secondLabel = (TextView) summary.dialog.findViewById(R.id.tvSubmitBidsCount);
                TextView thirdLabel = (TextView) summary.dialog.findViewById(R.id.tvSubmitBidPoint);
                summary.countText = (TextView) summary.dialog.findViewById(R.id.tvSubmitBids);
                summary.totalText = (TextView) summary.dialog.findViewById(R.id.tvSubmitpoint);
                summary.walletText = (TextView) summary.dialog.findViewById(R.id.tvSubmitAmt);
                summary.balanceText = (TextView) summary.dialog.findViewById(R.id.tvSubmitBalanceAmt);
                summary.submitButton = (Button) summary.dialog.findViewById(R.id.btnSubmit);
                summary.cancelButton = (Button) summary.dialog.findViewById(R.id.btnCancel);
                summary.recyclerView = (RecyclerView) summary.dialog.findViewById(R.id.recycler_view);
                // The summary list gets its own BidSummaryAdapter over the same bids list object
                // that the activity holds.
                RecyclerView.Adapter adapter = new BidSummaryAdapter(activity, bids);
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                summary.recyclerView.setLayoutManager(manager);
                summary.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                summary.titleText.setText(game.name + " - " + AppPrefsUtils.titleSuffix);
                // The points are summed as parsed integers; bids with points "10" and "20" give a
                // total of 30, and every point string must parse or parseInt throws.
                int total = 0;
                for (GameBid bid : bids) {
                    total += Integer.parseInt(bid.getPoint());
                }
                summary.totalText.setText(String.valueOf(total));
                summary.countText.setText(String.valueOf(bids.size()));
                summary.walletText.setText(AppPrefsUtils.getPrefs(activity).getString("wallet_amt", ""));
                // The balance is the stored wallet amount minus the total; for example, a wallet
                // of "100" with a total of 30 shows 70. The wallet preference must be an integer
                // string.
                summary.balanceText.setText(String.valueOf(Integer.parseInt(activity.getSharedPreferences("TARA567APP", 0)
                        .getString("wallet_amt", "")) - total));
                // Cancel and submit get their own listeners, with the total passed to the submit
                // listener.
                summary.cancelButton.setOnClickListener(new ClickListener(12, summary));
                summary.submitButton.setOnClickListener(new BidSubmitListener(summary, total, 5));
                // The dialog is shown last, after every view in it has been filled.
                summary.dialog.show();
                break;
        }
    }
}
