/*
 * Holds a bid confirmation dialog's state as plain public fields, with no behaviour of its own.
 * Each of two play screens fills its own set of view fields. BidSubmitListener reads activity,
 * bids, game or gameInfo, and submitKey from it.
 */
package bidsummary;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.mainproject.GameBid;

import java.util.ArrayList;

import jackpot.GameInfo;

/**
 * The bid confirmation dialog of a play screen. The jackpot screen fills game, titleText,
 * countText, totalText, walletText, balanceText, submitKey and submitLabel; the starline screen
 * the same roles as gameInfo, titleView, bidsCountView, totalPointsView, walletView, balanceView,
 * plus session and gamePlay.
 */
public final class BidSummaryDialog {
    public Dialog dialog;
    public Activity activity;
    public ArrayList<GameBid> bids;
    /**
     * BidSubmitListener takes game when it is non-null and falls back to gameInfo.
     */
    public GameInfo game, gameInfo;
    public TextView titleText, titleView, countText, bidsCountView, totalText, totalPointsView, walletText, walletView, balanceText, balanceView;
    public RecyclerView recyclerView;
    public Button submitButton, cancelButton;
    /**
     * submitKey becomes the placeBids market when the submit kind is 5.
     */
    public String submitKey, submitLabel, session, gamePlay;
}
