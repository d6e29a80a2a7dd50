/*
 * Specialises PlayActivity for king jackpot games. It wires the back, add and submit buttons, and
 * the digit inputs, to jackpot listeners chosen from gameType. bindButtons also copies the shared
 * list view and the game label into the names the jackpot listeners and the bid summary read.
 */
package com.torlavel.taraapp.kingjackpot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.jackpot.JackpotPlayClickListener;
import app.jackpot.JackpotPlayTextWatcher;

import com.torlavel.taraapp.mainproject.GameBid;
import com.torlavel.taraapp.mainproject.PlayActivity;

import java.util.ArrayList;

/**
 * King jackpot bid entry (game types 2, 7, 12, 13): the PlayActivity form driven by
 * JackpotPlayClickListener and JackpotPlayTextWatcher.
 */
public class KingJackpotPlayActivity extends PlayActivity {
    /** The same objects as bids and bidsRecyclerView. */
    public final ArrayList<GameBid> bidList = bids;
    /**
     * Set only in bindButtons, so it is null before that runs.
     */
    public RecyclerView bidRecyclerView;
    /** placeBids' market, and the game type's label; both go into the bid summary. */
    public final String submitKey = "kingjackpot";
    public String submitLabel;

    @Override
    public final void bindButtons() {
        // Points to the same view, not a copy.
        bidRecyclerView = bidsRecyclerView;
        submitLabel = gamePlay;
        backButton.setOnClickListener(new JackpotPlayClickListener(this, 0));
        addButton.setOnClickListener(new JackpotPlayClickListener(this, 1));
        submitButton.setOnClickListener(new JackpotPlayClickListener(this, 2));
        // Digit based jodi takes two single digits; the other types one jodi.
        if (gameType.equals("13")) {
            digitInput.setVisibility(View.GONE);
            firstDigitInput.setVisibility(View.VISIBLE);
            // Watcher kinds 4 and 5 tell the two single-digit inputs apart.
            firstDigitInput.addTextChangedListener(new JackpotPlayTextWatcher(this, 4));
            secondDigitInput.addTextChangedListener(new JackpotPlayTextWatcher(this, 5));
        } else {
            // Type 2 gets watcher kind 0 and type 7 gets kind 1. Any other type, such as 12, gets
            // kind 3.
            digitInput.addTextChangedListener(new JackpotPlayTextWatcher(this, gameType.equals("2") ? 0 : gameType.equals("7") ? 1 : 3));
        }
    }
}
