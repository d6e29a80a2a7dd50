/*
 * Reuses PlayActivity's screen and replaces only its button wiring. bindButtons runs at the end of
 * onCreate and sends back, add and submit to StarlineClickListener kinds 0, 1 and 2 instead of
 * PlayActivity.onClick. It also adds digit rows in mode 1. The session label gets no listener
 * here.
 */
package com.torlavel.taraapp.starline;

import app.starline.StarlineClickListener;

import com.torlavel.taraapp.mainproject.PlayActivity;

import jackpot.GameInfo;

/** Starline bid entry: the PlayActivity form driven by StarlineClickListener, digit rows in mode 1. */
public class StarlinePlayActivity extends PlayActivity {
    /** The same object as game. */
    public GameInfo gameInfo;

    @Override
    public final void bindButtons() {
        // bindButtons runs after onCreate has built game, so the alias is set here.
        gameInfo = game;
        backButton.setOnClickListener(new StarlineClickListener(this, 0));
        addButton.setOnClickListener(new StarlineClickListener(this, 1));
        submitButton.setOnClickListener(new StarlineClickListener(this, 2));
        addDigitRows(1);
        // Single digit is played both on the digit rows and, by StarlineClickListener, on the form.
        findViewById(com.torlavel.taraapp.R.id.play_form).setVisibility(android.view.View.VISIBLE);
    }

    public final void updateBidTotals() {
        updateTotal();
    }
}
