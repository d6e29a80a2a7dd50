/*
 * Builds the bid-entry screen for one game type. onCreate reads the game, type and session from
 * the intent, shows only the inputs that type uses, and finally calls bindButtons, which
 * subclasses override. Pressing add checks the points against the stored limits. addBids then asks
 * digitsFor which digits the entry stands for, merges them into the bids list, and refreshes the
 * adapter and the total. The static tables are built once at class load and are what digitsFor
 * checks entries against. Submit opens a summary dialog over the same bids list.
 */
package com.torlavel.taraapp.mainproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BidSummaryAdapter;
import app.callbacks.AppPrefsUtils;
import bidsummary.BidSubmitListener;
import bidsummary.BidSummaryDialog;
import dialogs.AlertDialogBuilder;
import jackpot.GameInfo;
import listeners.ClickListener;
import util.BidInputUtils;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.SessionPickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Bid entry for one game type of the main market. StarlinePlayActivity and KingJackpotPlayActivity
 * extend it and wire their own listeners, so every play screen is a PlayActivity (the bid adapter's
 * listener, cast by BidRemoveClickListener). Extras: game_id, game_name, game_type (1-18, labels in
 * R.array.play_types) and session (main market only).
 */
public class PlayActivity extends BaseActivity implements BidPlayHost, SessionPickListener, View.OnClickListener {
    /**
     * Panas are three digits in rising order with 0 counted as 10 ("120", never "012"): single
     * panas have three different digits, double panas two equal ones, type5Digits (triple panas)
     * three equal ones and type6Digits holds them all. validDigits are the red-bracket jodis.
     */
    public static final ArrayList<String> singleDigits = new ArrayList<>(), jodiDigits = new ArrayList<>(),
            singlePanaDigits = new ArrayList<>(), doublePanaDigits = new ArrayList<>(), type5Digits = new ArrayList<>(),
            type6Digits = new ArrayList<>(), validDigits = new ArrayList<>();
    /** The valid entries of game types 1-7 (one bid per entry), by type. */
    public static final List<ArrayList<String>> entryDigits = Arrays.asList(singleDigits, jodiDigits, singlePanaDigits,
            doublePanaDigits, type5Digits, type6Digits, validDigits);

    static {
        // The loops never let a digit fall, and each runs up to 10, so every pana is produced
        // exactly once in rising order. The % 10 prints 10 as 0, so 1, 2, 10 becomes "120". This
        // yields 220 panas: 120 single, 90 double and 10 triple.
        for (int first = 1; first <= 10; first++) {
            for (int second = first; second <= 10; second++) {
                for (int third = second; third <= 10; third++) {
                    // Because the digits only rise, first == third means all three are equal, and
                    // first == second or second == third means exactly two are equal. That test
                    // picks the list on the next line.
                    String pana = "" + first % 10 + second % 10 + third % 10;
                    (first == third ? type5Digits : first == second || second == third ? doublePanaDigits : singlePanaDigits).add(pana);
                    type6Digits.add(pana);
                }
            }
        }
        // jodi / 10 and jodi % 10 give the two digits, so 7 becomes "07" and all 100 two-digit
        // strings are listed.
        for (int jodi = 0; jodi < 100; jodi++) {
            String digits = "" + jodi / 10 + jodi % 10;
            jodiDigits.add(digits);
            // A red-bracket jodi has two equal digits or a second digit five above the first, mod
            // 10. So 44, 16 and 61 qualify, since (6 + 5) % 10 = 1, which makes 20 entries in all.
            if (jodi % 10 == jodi / 10 || jodi % 10 == (jodi / 10 + 5) % 10) {
                validDigits.add(digits);
            }
        }
        for (int digit = 0; digit < 10; digit++) {
            singleDigits.add(String.valueOf(digit));
        }
    }

    /**
     * This list is changed by addBids and removeDigitBid and read by totalPoints and the summary
     * dialog. It is also handed to the adapter, so changes need bidAdapter.notifyDataSetChanged to
     * show.
     */
    public final ArrayList<GameBid> bids = new ArrayList<>();
    public final BidAdapter bidAdapter = new BidAdapter(bids);
    public GameInfo game;
    /** gamePlay is the label of gameType. */
    public String gameType, gamePlay, session;
    public EditText digitInput, firstDigitInput, secondDigitInput, pointsInput;
    public RadioButton firstOption, secondOption, thirdOption;
    public RecyclerView bidsRecyclerView;
    public View backButton, addButton, submitButton;
    public TextView sessionText, totalText;
    public LinearLayout digitRows;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is the fullscreen window flag, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_play);
        Intent intent = getIntent();
        game = new GameInfo();
        game.id = intent.getStringExtra("game_id");
        game.name = intent.getStringExtra("game_name");
        gameType = intent.getStringExtra("game_type");
        session = intent.getStringExtra("session");
        // game_type indexes the label array as type minus one, so it must be a number from 1 to
        // 18. A missing extra makes parseInt throw here.
        gamePlay = getResources().getStringArray(R.array.play_types)[Integer.parseInt(gameType) - 1];
        backButton = findViewById(R.id.play_back);
        addButton = findViewById(R.id.play_add);
        submitButton = findViewById(R.id.play_submit);
        sessionText = findViewById(R.id.play_session);
        totalText = findViewById(R.id.play_total);
        digitRows = findViewById(R.id.play_rows);
        digitInput = findViewById(R.id.play_digit);
        firstDigitInput = findViewById(R.id.play_first);
        secondDigitInput = findViewById(R.id.play_second);
        pointsInput = findViewById(R.id.play_points);
        firstOption = findViewById(R.id.play_option1);
        secondOption = findViewById(R.id.play_option2);
        thirdOption = findViewById(R.id.play_option3);
        bidsRecyclerView = findViewById(R.id.play_bids);
        ((TextView) findViewById(R.id.play_title)).setText(game.name + " - " + gamePlay);
        ((TextView) findViewById(R.id.play_wallet)).setText(AppPrefsUtils.getString(this, "wallet_amt"));
        bidAdapter.listener = this;
        bidsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bidsRecyclerView.setAdapter(bidAdapter);
        // Single digit is played on ten digit rows, every other type on the entry form.
        show(digitRows, gameType.equals("1"));
        show(findViewById(R.id.play_form), !gameType.equals("1"));
        // Odd/even (type 9) needs no typed digit, only the radio choice.
        show(digitInput, !gameType.equals("9"));
        show(firstDigitInput, false);
        // Only digit-based jodi and the three sangams take a second entry. digitsFor and addBids
        // read it as the close part.
        show(secondDigitInput, Arrays.asList("13", "16", "17", "18").contains(gameType));
        // Types 8 and 9 pick with radio options, and only type 8 needs the third option (SP, DP or
        // TP).
        show(findViewById(R.id.play_options), Arrays.asList("8", "9").contains(gameType));
        show(thirdOption, gameType.equals("8"));
        // Type 9 relabels the first two options as Odd and Even, matching digitsFor, which reads
        // firstOption as odd.
        if (gameType.equals("9")) {
            firstOption.setText(R.string.play_odd);
            secondOption.setText(R.string.play_even);
        }
        // Screens started without a session hide the session label. session then becomes "", so
        // the label and the bids get an empty string rather than null.
        show(sessionText, session != null);
        if (session == null) {
            session = "";
        }
        sessionText.setText(session);
        // The total first shows zero bids and zero points. bindButtons runs last because subclass
        // versions use the view fields found above.
        updateTotal();
        bindButtons();
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Wires the buttons to this screen; the starline and jackpot screens wire their own listeners. */
    public void bindButtons() {
        // sessionText joins the buttons so that tapping the session opens the picker through
        // onClick.
        for (View view : new View[]{backButton, addButton, submitButton, sessionText}) {
            view.setOnClickListener(this);
        }
        addDigitRows(0);
    }

    /** One points field per digit, watched by BidAmountTextWatcher in the given mode. */
    public final void addDigitRows(int mode) {
        // The gameType check sits in the loop condition, so any type but "1" adds no rows at all.
        // Type 1 gets ten rows, each watching its own digit in the given mode.
        for (int digit = 0; gameType.equals("1") && digit < 10; digit++) {
            EditText row = new EditText(this);
            row.setHint(getString(R.string.play_digit_row, digit));
            row.setInputType(InputType.TYPE_CLASS_NUMBER);
            row.addTextChangedListener(new BidAmountTextWatcher(this, digit, mode));
            digitRows.addView(row);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == sessionText) {
            AlertDialogBuilder picker = new AlertDialogBuilder(getString(R.string.play_pick_session), "true");
            picker.listener = this;
            picker.show(this);
        } else if (view == submitButton) {
            showSummary();
        } else {
            // Any other view is the add button.
            String points = BidInputUtils.trimmedText(pointsInput);
            String min = AppPrefsUtils.getString(this, "minbitpoint");
            String max = AppPrefsUtils.getString(this, "maxbitpoint");
            // The regex allows at most nine digits, so parseInt cannot overflow. The stored min
            // and max must be numeric strings, or parseInt throws. For example, with min 10 and
            // max 5000, both "5" and "12a" set the error and add nothing.
            if (!points.matches("\\d{1,9}") || Integer.parseInt(points) < Integer.parseInt(min) || Integer.parseInt(points) > Integer.parseInt(max)) {
                pointsInput.setError(getString(R.string.enter_amt) + " " + min + " to " + max);
            } else {
                addBids(gameType);
            }
        }
    }

    /** The digit rows show the amounts of one session, so they are emptied for the new one. */
    @Override
    public final void onSessionPicked(String session) {
        this.session = session;
        sessionText.setText(session);
        // session is assigned first, so any watcher fired by clearing the rows already sees the
        // new session.
        for (int row = 0; row < digitRows.getChildCount(); row++) {
            ((EditText) digitRows.getChildAt(row)).setText(null);
        }
    }

    public final int totalPoints() {
        int total = 0;
        for (GameBid bid : bids) {
            // Each bid's points string is parsed, so a non-numeric point throws. An empty bids
            // list gives 0.
            total += Integer.parseInt(bid.getPoint());
        }
        return total;
    }

    public void updateTotal() {
        totalText.setText(getString(R.string.play_total, bids.size(), totalPoints()));
    }

    /** Drops the digit's bid of the current session (its digit row was emptied or is out of range). */
    public static void removeDigitBid(PlayActivity activity, int digit) {
        // The iterator's remove is used because removing from bids inside a for-each loop would
        // throw ConcurrentModificationException. Every match goes, but only in the current
        // session, so digit 3's OPEN bid stays while session is CLOSE. The adapter and total are
        // not refreshed here.
        Iterator<GameBid> iterator = activity.bids.iterator();
        while (iterator.hasNext()) {
            GameBid bid = iterator.next();
            if (bid.getDigit().equals(String.valueOf(digit)) && bid.getSession().equals(activity.session)) {
                iterator.remove();
            }
        }
    }

    public final boolean containsDigit(ArrayList<String> digits, String digit) {
        return digits.contains(digit);
    }

    /**
     * These are fixed-type shortcuts to addBids, so a caller can add bids of a type other than
     * gameType.
     */
    public final void addType5Bid() { addBids("5"); }

    public final void addType6Bid() { addBids("6"); }

    public final void addType8Bid() { addBids("8"); }

    public final void addType9Bid() { addBids("9"); }

    public final void addType10Bid() { addBids("10"); }

    public final void addType11Bid() { addBids("11"); }

    public final void addType14Bid() { addBids("14"); }

    public final void addType15Bid() { addBids("15"); }

    /** The digits one entry bids on for a game type; empty when the entry does not fit it. */
    public final ArrayList<String> digitsFor(String type) {
        // Both inputs are read whatever the type. Each case below uses the ones it needs, and an
        // entry that fits nothing yields an empty list.
        String text = BidInputUtils.trimmedText(digitInput);
        String second = BidInputUtils.trimmedText(secondDigitInput);
        ArrayList<String> digits = new ArrayList<>();
        switch (type) {
            case "8":
                // SP DP TP: the panas of the chosen kind whose digit sum ends in the entered digit
                for (String pana : firstOption.isChecked() ? singlePanaDigits : secondOption.isChecked() ? doublePanaDigits : type5Digits) {
                    // charAt gives char codes, so subtracting 3 * '0' turns their sum into the
                    // digit sum. For example, "128" sums to 11, which ends in 1, so it is kept for
                    // an entered "1". With neither of the first two options checked, triple panas
                    // are searched.
                    if (String.valueOf((pana.charAt(0) + pana.charAt(1) + pana.charAt(2) - 3 * '0') % 10).equals(text)) {
                        digits.add(pana);
                    }
                }
                break;
            case "9":
                // Odd (first option) or even digits
                for (int digit = firstOption.isChecked() ? 1 : 0; digit < 10; digit += 2) {
                    digits.add(String.valueOf(digit));
                }
                break;
            case "10":
            case "11":
                // SP / DP motor: every pana made only of the entered digits
                for (String pana : type.equals("10") ? singlePanaDigits : doublePanaDigits) {
                    // Each of the pana's three digits must occur somewhere in the text. For
                    // example, "1235" keeps "123" and "125" but not "124", and for type 11 it
                    // keeps "112", since both 1 and 2 are present.
                    if (text.indexOf(pana.charAt(0)) >= 0 && text.indexOf(pana.charAt(1)) >= 0 && text.indexOf(pana.charAt(2)) >= 0) {
                        digits.add(pana);
                    }
                }
                break;
            case "12":
                // Group jodi: the whole group of the entered jodi
                for (String[] group : AppPrefsUtils.getDigitGroups()) {
                    if (Arrays.asList(group).contains(text)) {
                        digits.addAll(Arrays.asList(group));
                        break;
                    }
                }
                break;
            case "13":
                // Digit based jodi: every jodi starting with the first digit or ending with the second
                for (String jodi : jodiDigits) {
                    // && binds tighter than ||, so each side is guarded against an empty input,
                    // which every jodi would otherwise start or end with. For example, "3" and "7"
                    // give the ten 3x jodis plus the ten x7 ones, with "37" counted once, 19 in
                    // all.
                    if (!text.isEmpty() && jodi.startsWith(text) || !second.isEmpty() && jodi.endsWith(second)) {
                        digits.add(jodi);
                    }
                }
                break;
            case "14":
                // Single digit bulk: each entered digit once
                for (char digit : text.toCharArray()) {
                    // Non-digits are skipped and repeats are kept once, so "1a21" gives 1 and 2.
                    if (Character.isDigit(digit) && !digits.contains(String.valueOf(digit))) {
                        digits.add(String.valueOf(digit));
                    }
                }
                break;
            case "15":
                // Two digit panel: every pana holding both entered digits
                for (String pana : type6Digits) {
                    // Only the first two characters count. For example, "12" keeps "112", "120"
                    // and "123", and a one-character entry gives nothing. With two equal digits,
                    // every pana holding that digit qualifies.
                    if (text.length() >= 2 && pana.indexOf(text.charAt(0)) >= 0 && pana.indexOf(text.charAt(1)) >= 0) {
                        digits.add(pana);
                    }
                }
                break;
            default:
                // Types 1-7 take one entry; the sangams 16 (digit + close pana), 17 (pana + close
                // pana) and 18 (pana + close digit) also need a valid close part.
                int open = type.equals("16") ? 1 : type.equals("17") || type.equals("18") ? 6 : Integer.parseInt(type);
                int close = type.equals("18") ? 1 : type.equals("16") || type.equals("17") ? 6 : 0;
                if (entryDigits.get(open - 1).contains(text) && (close == 0 || entryDigits.get(close - 1).contains(second))) {
                    digits.add(text);
                }
        }
        return digits;
    }

    /**
     * Adds one bid per digit the entry stands for, with the entered points; a bid of the same digit,
     * close part and session gets the points added instead. Then the inputs are cleared.
     */
    public final void addBids(String type) {
        ArrayList<String> digits = digitsFor(type);
        // The error goes on digitInput and the inputs stay filled, so the user can correct the
        // entry.
        if (digits.isEmpty()) {
            digitInput.setError(getString(R.string.invalid_digit));
            return;
        }
        boolean sangam = Arrays.asList("16", "17", "18").contains(type);
        // Only sangams store the close part. Other types use "", so the match below compares like
        // with like.
        String closeDigits = sangam ? BidInputUtils.trimmedText(secondDigitInput) : "";
        for (String digit : digits) {
            GameBid same = null;
            // The whole list is scanned and the last match is kept. A match needs the same digit,
            // close part and session, so the same digit in OPEN and in CLOSE stays as two bids.
            for (GameBid bid : bids) {
                if (bid.getDigit().equals(digit) && bid.getDigitpana().equals(closeDigits) && bid.getSession().equals(session)) {
                    same = bid;
                }
            }
            if (same != null) {
                BidInputUtils.addPoint(pointsInput, Integer.parseInt(same.getPoint()), same);
                // continue skips building a new bid, so a repeated digit never adds a second row.
                continue;
            }
            GameBid bid = BidInputUtils.newBid(digit);
            BidInputUtils.applyPoint(pointsInput, bid);
            bid.setDigitpana(closeDigits);
            bid.setGameId(game.id);
            bid.set_id(game.id);
            bid.setGmetype(type);
            // The label follows the digit's length: 1 is a single digit, 2 is a jodi, and 3 is
            // looked up in the pana tables. For example, type 15's "112" becomes Double Pana and
            // "111" becomes Triple Pana.
            bid.setPana(sangam ? (type.equals("17") ? "Full Sangam" : "Half Sangam") : digit.length() == 1 ? "Single Digit"
                    : digit.length() == 2 ? "Jodi Digit" : singlePanaDigits.contains(digit) ? "Single Pana"
                    : doublePanaDigits.contains(digit) ? "Double Pana" : "Triple Pana");
            BidInputUtils.addBid(bid, game.name, session, bids, bid);
        }
        // The adapter is notified once after the loop for all added bids, and then the total is
        // recomputed from bids.
        bidAdapter.notifyDataSetChanged();
        updateTotal();
        // Inputs are cleared only after a successful add, and focus returns to the digit field for
        // the next entry.
        digitInput.setText(null);
        secondDigitInput.setText(null);
        pointsInput.setText(null);
        digitInput.requestFocus();
    }

    /** The bid summary of the main market; its submit sends the bids (BidSubmitListener kind 0). */
    public final void showSummary() {
        BidSummaryDialog summary = new BidSummaryDialog();
        summary.bids = bids;
        summary.game = game;
        summary.session = session;
        summary.activity = this;
        (summary.dialog = new Dialog(this)).requestWindowFeature(1);
        summary.dialog.setContentView(R.layout.bid_summary_dialog_layout);
        summary.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        summary.dialog.getWindow().setLayout(-1, -1);
        summary.recyclerView = summary.dialog.findViewById(R.id.recycler_view);
        summary.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        summary.recyclerView.setAdapter(new BidSummaryAdapter(this, bids));
        // The total is computed once and shared by the points line, the balance line and
        // BidSubmitListener, so all three agree.
        int total = totalPoints();
        // wallet must be a numeric string, because the balance line parses it. For example, wallet
        // 500 and total 120 show 380, and a total above the wallet shows a negative balance.
        String wallet = AppPrefsUtils.getString(this, "wallet_amt");
        ((TextView) summary.dialog.findViewById(R.id.tvSubCateName)).setText(game.name + " - " + AppPrefsUtils.titleSuffix);
        ((TextView) summary.dialog.findViewById(R.id.tvSubmitBids)).setText(String.valueOf(bids.size()));
        ((TextView) summary.dialog.findViewById(R.id.tvSubmitpoint)).setText(String.valueOf(total));
        ((TextView) summary.dialog.findViewById(R.id.tvSubmitAmt)).setText(wallet);
        ((TextView) summary.dialog.findViewById(R.id.tvSubmitBalanceAmt)).setText(String.valueOf(Integer.parseInt(wallet) - total));
        summary.dialog.findViewById(R.id.btnCancel).setOnClickListener(new ClickListener(6, summary));
        summary.dialog.findViewById(R.id.btnSubmit).setOnClickListener(new BidSubmitListener(summary, total, 0));
        summary.dialog.show();
    }

    /** Opens a play screen for one game type; only the main market has a session. */
    public static void play(Activity from, Class<?> screen, String gameId, String gameName, String gameType, String session) {
        // A null session is stored as a null extra. onCreate reads it back as null, hides the
        // session label and uses "".
        from.startActivity(new Intent(from, screen).putExtra("game_id", gameId).putExtra("game_name", gameName)
                .putExtra("game_type", gameType).putExtra("session", session));
    }

    /**
     * Tile n of GmesActivity plays game type (n - 1) % 18 + 1. Tiles 1-18 sit on the left panel
     * (open session running), tiles 19-36 on the right one (only the close session left).
     */
    public static void playTile(GmesActivity from, int tile) {
        // For example, tile 2 gives type 2 in OPEN, tile 23 gives type 5 in CLOSE, and tile 36
        // gives type 18 in CLOSE.
        play(from, PlayActivity.class, from.gameData.gameId, from.gameData.gameName, String.valueOf((tile - 1) % 18 + 1), tile > 18 ? "CLOSE" : "OPEN");
    }
}
