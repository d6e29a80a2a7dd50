/*
 * Handles the jackpot data screen's two server replies. onResponse sends a missing body to
 * onFailure and parses the body's string form as JSON. When status is not "true", it shows msg in
 * a dialog. Otherwise kind 0 saves and shows the wallet amount, and kind 1 fills the title and,
 * when market_status is "0", removes the option buttons' listeners. Every failure shows the same
 * generic request-failed dialog.
 */
package app.jackpot;

import android.view.View;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.kingjackpot.JackpotDataScreen;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.AppPrefsUtils;
import dialogs.AlertDialogBuilder;
import request.RequestParams;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** JackpotDataScreen's replies: 0 the wallet (getWallet), 1 the game (getJackpotOptions; a closed game cannot be played). */
public final class JackpotDataCallback implements Callback<RequestParams> {
    public final JackpotDataScreen activity;
    public final int kind;

    public JackpotDataCallback(JackpotDataScreen activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<RequestParams> call, Response<RequestParams> response) {
        if (response.body() == null) {
            // Retrofit gives no body for an error HTTP code, so such replies get the same dialog
            // as a network failure.
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            JSONObject object = new JSONObject(response.body().toString());
            if (!object.getString("status").equals("true")) {
                new AlertDialogBuilder(object.getString("msg"), object.getString("status")).show(activity);
            } else if (kind == 0) {
                // Kept in prefs as well as shown, under the same key the server uses.
                AppPrefsUtils.putString(activity, "wallet_amt", object.getString("wallet_amt"));
                activity.walletText.setText(object.getString("wallet_amt"));
            } else {
                activity.titleText.setText(object.getString("game_name") + " " + object.getString("open_time"));
                // With listeners cleared the buttons stay visible, but tapping them does nothing.
                if (object.getString("market_status").equals("0")) {
                    for (View option : new View[]{activity.optionOneButton, activity.optionTwoButton, activity.optionThreeButton, activity.optionFourButton}) {
                        option.setOnClickListener(null);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key surfaces as an unchecked exception instead of a
            // dialog.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call<RequestParams> call, Throwable throwable) {
        new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false").show(activity);
    }
}
