/*
 * Handles the two replies that feed the starline game screen, with kind choosing how a successful
 * body is read. A missing body is routed to onFailure, and a status other than "true" shows the
 * server's msg. Kind 0 stores the wallet and bid limits in prefs and shows the wallet. Any other
 * kind sets the title and, for a closed market, removes the clicks from all eight game icons.
 */
package handlers;

import android.view.View;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.starline.StarlineDataScreen;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.AppPrefsUtils;
import dialogs.AlertDialogBuilder;
import request.RequestParams;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * StarlineDataScreen's replies: 0 getAppInfo (wallet and bid limits), 1 getGameDetails (a closed
 * game cannot be played).
 */
public final class StarlineDataCallback implements Callback<RequestParams> {
    public final StarlineDataScreen activity;
    public final int kind;

    public StarlineDataCallback(StarlineDataScreen activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<RequestParams> call, Response<RequestParams> response) {
        // A null body, such as on an HTTP error, goes down the same path as a network failure.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            JSONObject object = new JSONObject(response.body().toString());
            if (!object.getString("status").equals("true")) {
                new AlertDialogBuilder(object.getString("msg"), object.getString("status")).show(activity);
            } else if (kind == 0) {
                AppPrefsUtils.putString(activity, "wallet_amt", object.getString("wallet_amt"));
                AppPrefsUtils.putString(activity, "minbitpoint", object.getString("min_bid_amount"));
                AppPrefsUtils.putString(activity, "maxbitpoint", object.getString("max_bid_amount"));
                activity.amountText.setText(object.getString("wallet_amt"));
            } else {
                activity.titleText.setText(object.getString("game_name") + " " + object.getString("open_time"));
                // Clearing the listeners leaves the icons visible but inert, so a closed game
                // cannot be opened from them.
                if (object.getString("market_status").equals("0")) {
                    for (View icon : new View[]{activity.firstIcon, activity.secondIcon, activity.thirdIcon, activity.fourthIcon,
                            activity.fifthIcon, activity.sixthIcon, activity.seventhIcon, activity.eighthIcon}) {
                        icon.setOnClickListener(null);
                    }
                }
            }
        } catch (JSONException e) {
            // Any missing key or malformed body is rethrown unchecked and so ends the app rather
            // than showing an alert.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call<RequestParams> call, Throwable throwable) {
        new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false").show(activity);
    }
}
