/*
 * Reacts to edits in the jackpot play screen's fields by writing into the activity. Most modes
 * only move focus: once a field reaches a set length, the next field is cleared and focused. Mode
 * 2 instead checks the points against the stored limits and, once a two-character jodi is present,
 * merges it into the bid list or appends it, then refreshes the list and total the same way the
 * click handler does.
 */
package app.jackpot;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.kingjackpot.KingJackpotPlayActivity;
import com.torlavel.taraapp.mainproject.GameBid;

import app.callbacks.AppPrefsUtils;

import java.util.Iterator;

import util.BidInputUtils;

public final class JackpotPlayTextWatcher implements TextWatcher {

    /**
     * 0, 1 and 3 advance to the points field after two characters; 4 advances to the second digit
     * field after one; 2 adds a bid; any other value advances to the points field after one
     * character.
     */
    public final int mode;
    public final KingJackpotPlayActivity activity;

    public JackpotPlayTextWatcher(KingJackpotPlayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode){
            case 0:
                // Two characters complete a jodi, so the points field is emptied and focused for
                // the amount that belongs to it.
                if (editable.length() >= 2) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                    break;
                }
                break;
            case 1:
                if (editable.length() >= 2) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                    break;
                }
                break;
            case 2:
                // Here digitInput holds the points and pointsInput the jodi digit
                if (editable.length() >= 2) {
                    // The points are checked first; an empty value sets an error on the points
                    // field built from set_amt and the min and max limits.
                    if (BidInputUtils.textEquals(activity.digitInput, "")) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        String maxPoint = AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "");
                        activity.digitInput.setError(builder.append(maxPoint).toString());
                    } else if (Integer.parseInt(String.valueOf(activity.digitInput.getText()).trim()) < Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("minbitpoint", "")) || Integer.parseInt(String.valueOf(activity.digitInput.getText()).trim()) > Integer.parseInt(AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", ""))) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(activity.getResources().getString(R.string.set_amt));
                        builder.append(" ");
                        BidInputUtils.appendPref(AppPrefsUtils.getPrefs(activity), "minbitpoint", "", builder, " to ");
                        String maxPoint = AppPrefsUtils.getPrefs(activity).getString("maxbitpoint", "");
                        activity.digitInput.setError(builder.append(maxPoint).toString());
                    } else if (!BidInputUtils.fieldEquals(activity.pointsInput, "") && String.valueOf(activity.pointsInput.getText()).trim().length() >= 2) {
                        // Uses the same merge-or-append search as the click handler: the first bid
                        // with an equal digit is updated, or a new one is added at the end.
                        Iterator<GameBid> iterator = activity.bidList.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                GameBid gameBid = new GameBid();
                                gameBid.setDigit(String.valueOf(activity.pointsInput.getText()).trim());
                                // Points are stored straight from the text, since the range check
                                // above already accepted them.
                                gameBid.setPoint(String.valueOf(activity.digitInput.getText()).trim());
                                gameBid.setGameId(activity.game.id);
                                gameBid.set_id(activity.game.id);
                                gameBid.setGmetype(activity.gameType);
                                gameBid.setPana("Jodi Digit");
                                BidInputUtils.addBid(gameBid, activity.game.name, "", activity.bidList, gameBid);
                                break;
                            }
                            GameBid existing = iterator.next();
                            if (existing.getDigit().equals(String.valueOf(activity.pointsInput.getText()).trim())) {
                                // The current points are passed to addPoint together with the
                                // existing bid's parsed point.
                                BidInputUtils.addPoint(activity.digitInput, Integer.parseInt(existing.getPoint()), existing);
                                break;
                            }
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                        activity.bidRecyclerView.setLayoutManager(manager);
                        activity.bidRecyclerView.setAdapter(activity.bidAdapter);
                        activity.bidAdapter.listener = activity;
                        activity.bidAdapter.notifyDataSetChanged();
                        activity.updateTotal();
                        // Only the jodi field is cleared, so the accepted points stay in place for
                        // the next jodi typed.
                        activity.pointsInput.setText((CharSequence) null);
                        activity.pointsInput.requestFocus();
                    } else {
                        activity.pointsInput.setError(activity.getResources().getString(R.string.invalid_ank));
                    }
                }
                break;
            case 3:
                if (editable.length() >= 2) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                    break;
                }
                break;
            // A single digit fills the first field, so focus jumps to the emptied second field.
            case 4:
                if (editable.length() >= 1) {
                    activity.secondDigitInput.setText(null);
                    activity.secondDigitInput.requestFocus();
                    break;
                }
                break;
            // One character is enough here before moving on to the points field.
            default:
                if (editable.length() >= 1) {
                    activity.pointsInput.setText(null);
                    activity.pointsInput.requestFocus();
                    break;
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
