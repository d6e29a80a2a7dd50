/*
 * Keeps a play screen's bid list in step with one digit's points field. Each text change goes by
 * mode either to the PlayActivity handler or to the StarlinePlayActivity handler. Both handlers
 * trim the text and drop the digit's bid when the text is empty or outside the min/max range
 * stored in preferences. Otherwise they update the bid for that digit and the current session, or
 * append a new one, and then refresh the host's adapter and total. The before and after callbacks
 * do nothing, so only onTextChanged acts.
 */
package com.torlavel.taraapp.mainproject;

import android.text.Editable;
import android.text.TextWatcher;

import app.callbacks.AppPrefsUtils;

import com.torlavel.taraapp.starline.StarlinePlayActivity;
import com.torlavel.taraapp.utils.BaseActivity;

import java.util.Iterator;

public final class BidAmountTextWatcher implements TextWatcher {
    /**
     * Each handler casts host to its own activity, so host must be a PlayActivity when mode is 0
     * and a StarlinePlayActivity for any other mode, or the cast throws ClassCastException.
     */
    public final BaseActivity host;
    /**
     * Only onTextChanged tells the modes apart: 0 runs the play handler and every other value runs
     * the Starline handler.
     */
    public final int mode;
    /**
     * Used directly as the bid's digit, so the watcher built with position 3 reads and writes the
     * bid whose digit is "3".
     */
    public final int position;

    private void afterPlayTextChanged(Editable editable) {
    }

    private void beforePlayTextChanged(int start, int count, int after, CharSequence charSequence) {
    }

    private void onPlayTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = charSequence.toString().trim();
        boolean isEmpty = text.isEmpty();
        int digit = this.position;
        PlayActivity playActivity = (PlayActivity) this.host;
        // An empty or all-blank field removes the bid and refreshes, and it returns before
        // parsing, so Integer.parseInt never sees an empty string.
        if (isEmpty) {
            PlayActivity.removeDigitBid(playActivity, digit);
            playActivity.bidAdapter.notifyDataSetChanged();
            playActivity.updateTotal();
            return;
        }
        int points;
        // Text that is not an int, such as "12a", or a number beyond the int range ends the call
        // here with no change and no refresh.
        try {
            points = Integer.parseInt(text);
        } catch (Exception e) {
            return;
        }
        // Both limits are read and parsed on every change, and a missing or non-numeric preference
        // throws here, because unlike the user's text this parse is not caught.
        int minbit = Integer.parseInt(AppPrefsUtils.getString(playActivity, "minbitpoint"));
        int maxbit = Integer.parseInt(AppPrefsUtils.getString(playActivity, "maxbitpoint"));
        // Points outside the allowed range drop the bid for this digit
        if (points < minbit || points > maxbit) {
            PlayActivity.removeDigitBid(playActivity, digit);
        } else {
            // The first bid with the same digit and session has its points replaced. If the
            // iterator runs out, a new bid is appended, so no second bid is added for a pair
            // already present. Example: digit 5 in session "OPEN", typing "1" and then "10": the
            // first change appends a bid with point "1", and the second rewrites that bid to "10".
            Iterator it = playActivity.bids.iterator();
            while (true) {
                if (it.hasNext()) {
                    GameBid bid = (GameBid) it.next();
                    if (bid.getDigit().equals(String.valueOf(digit)) && bid.getSession().equals(playActivity.session)) {
                        bid.setPoint(String.valueOf(points));
                        break;
                    }
                } else {
                    // The game id fills both gameId and _id, and the pana label is always "Single
                    // Digit" for bids made here.
                    GameBid gameBid = new GameBid();
                    gameBid.setDigit(String.valueOf(digit));
                    gameBid.setPoint(String.valueOf(points));
                    gameBid.setGameId(playActivity.game.id);
                    gameBid.set_id(playActivity.game.id);
                    gameBid.setGmetype(playActivity.gameType);
                    gameBid.setPana("Single Digit");
                    gameBid.setGamename(playActivity.game.name);
                    gameBid.setSession(playActivity.session);
                    playActivity.bids.add(gameBid);
                    break;
                }
            }
        }
        // The refresh runs after both the removal branch and the update branch, so the list and
        // the total show either result.
        playActivity.bidAdapter.notifyDataSetChanged();
        playActivity.updateTotal();
    }

    /**
     * Same steps as the play handler, applied to the Starline activity's bids, session, game and
     * adapter.
     */
    private void onStarlineTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = charSequence.toString().trim();
        boolean isEmpty = text.isEmpty();
        int digit = this.position;
        StarlinePlayActivity starlinePlayActivity = (StarlinePlayActivity) this.host;
        if (isEmpty) {
            StarlinePlayActivity.removeDigitBid(starlinePlayActivity, digit);
            starlinePlayActivity.bidAdapter.notifyDataSetChanged();
            starlinePlayActivity.updateTotal();
            return;
        }
        int points;
        try {
            points = Integer.parseInt(text);
        } catch (Exception e) {
            return;
        }
        int minbit = Integer.parseInt(AppPrefsUtils.getString(starlinePlayActivity, "minbitpoint"));
        int maxbit = Integer.parseInt(AppPrefsUtils.getString(starlinePlayActivity, "maxbitpoint"));
        // Points outside the allowed range drop the bid for this digit
        if (points < minbit || points > maxbit) {
            StarlinePlayActivity.removeDigitBid(starlinePlayActivity, digit);
        } else {
            Iterator it = starlinePlayActivity.bids.iterator();
            while (true) {
                if (it.hasNext()) {
                    GameBid bid = (GameBid) it.next();
                    if (bid.getDigit().equals(String.valueOf(digit)) && bid.getSession().equals(starlinePlayActivity.session)) {
                        bid.setPoint(String.valueOf(points));
                        break;
                    }
                } else {
                    GameBid gameBid = new GameBid();
                    gameBid.setDigit(String.valueOf(digit));
                    gameBid.setPoint(String.valueOf(points));
                    gameBid.setGameId(starlinePlayActivity.game.id);
                    gameBid.set_id(starlinePlayActivity.game.id);
                    gameBid.setGmetype(starlinePlayActivity.gameType);
                    gameBid.setPana("Single Digit");
                    gameBid.setGamename(starlinePlayActivity.game.name);
                    gameBid.setSession(starlinePlayActivity.session);
                    starlinePlayActivity.bids.add(gameBid);
                    break;
                }
            }
        }
        starlinePlayActivity.bidAdapter.notifyDataSetChanged();
        starlinePlayActivity.updateTotal();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The switch has only a default branch, so every mode calls the same empty method.
        switch (this.mode) {
            default:
                afterPlayTextChanged(editable);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.mode) {
            default:
                beforePlayTextChanged(start, count, after, charSequence);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Mode 0 goes to the play handler, and any other value, including negatives, goes to the
        // Starline handler.
        switch (this.mode) {
            case 0:
                onPlayTextChanged(charSequence, start, before, count);
                return;
            default:
                onStarlineTextChanged(charSequence, start, before, count);
                return;
        }
    }

    private void afterStarlineTextChanged(Editable editable) {
    }

    private void beforeStarlineTextChanged(int start, int count, int after, CharSequence charSequence) {
    }

    public BidAmountTextWatcher(BaseActivity host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }
}
