/*
 * Builds and sends a bid placement request when the bid summary's submit button is tapped. Each
 * GameBid becomes one JSON object in bid_data. Credentials from prefs, the game id, a market
 * chosen by kind and the total points join it. A loading dialog is shown, and the call is signed
 * with a fresh nonce. The reply goes to MultiCallback along with the summary and the loading
 * dialog: kind 9 for king jackpot, 7 otherwise.
 */
package bidsummary;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlavel.taraapp.mainproject.GameBid;
import com.torlavel.taraapp.utils.RequestSigner;

import api.ApiClient;
import app.callbacks.AppPrefsUtils;
import app.callbacks.LoadingDialog;
import app.callbacks.MultiCallback;
import request.RequestParams;
import util.BidInputUtils;

/**
 * Submit button of a bid summary: places the summary's bids with placeBids. kind 0 = main market,
 * 1 = starline (reply to MultiCallback 7), 5 = king jackpot (market from submitKey; MultiCallback 9).
 */
public final class BidSubmitListener implements View.OnClickListener {
    public final BidSummaryDialog summary;
    public final int totalPoints;
    public final int kind;

    public BidSubmitListener(BidSummaryDialog summary, int totalPoints, int kind) {
        this.summary = summary;
        this.totalPoints = totalPoints;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = summary.activity;
        JsonArray bidData = new JsonArray();
        // The server field names differ from the getters; for example, closedigits comes from
        // getDigitpana and game_type from getGmetype.
        for (GameBid bid : summary.bids) {
            JsonObject item = new JsonObject();
            item.addProperty("digit", bid.getDigit());
            item.addProperty("closedigits", bid.getDigitpana());
            item.addProperty("points", bid.getPoint());
            item.addProperty("session", bid.getSession());
            item.addProperty("pana", bid.getPana());
            item.addProperty("game_type", bid.getGmetype());
            bidData.add(item);
        }
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getString(activity, "appKey"));
        params.put("unique_token", AppPrefsUtils.getString(activity, "uniqueToken"));
        // The jackpot screen fills game and the starline screen fills gameInfo; game is used when
        // both are set.
        params.put("game_id", (summary.game != null ? summary.game : summary.gameInfo).id);
        // Kind 1 gives "starline" and kind 5 gives the summary's submitKey. Kind 0, or any other
        // value, gives "main".
        params.put("market", kind == 1 ? "starline" : kind == 5 ? summary.submitKey : "main");
        params.put("bid_data", bidData.toString());
        // totalPoints comes from whoever built this listener; it is not summed from the bids here.
        params.put("total_points", totalPoints);
        LoadingDialog loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(activity);
        String nonce = BidInputUtils.generateNonce(1000L);
        // The signature covers the nonce and the params' string form, so every param must be added
        // before this line.
        ApiClient.getInstance(activity).service.placeBids(nonce, RequestSigner.sign(nonce, params.toString()), params)
                .enqueue(new MultiCallback(summary, loadingDialog, kind == 5 ? 9 : 7, false));
    }
}
