/*
 * Serves as both a pull-to-refresh listener and a Retrofit callback, with kind fixing how owner is
 * cast and which view a reply updates. Wallet kinds write a successful wallet_amt into prefs and
 * then always show the stored value, so a failed status leaves the last known amount on screen. A
 * missing body counts as a failure, and failures are only logged.
 */
package listeners;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.AppPrefsUtils;

import com.torlavel.taraapp.kingjackpot.KingJackpotActivity;
import com.torlavel.taraapp.mainproject.GameResultActivity;
import com.torlavel.taraapp.mainproject.GmesActivity;
import com.torlavel.taraapp.point.WithdrawPointActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Kind 12 reloads the king-jackpot games on a pull; 24 shows the admin mobile (fetchMobile); 26 and
 * 27 store the wallet (fetchWallet) and show it.
 */
public final class RefreshListener implements Callback, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;

    public RefreshListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Only meaningful for the king-jackpot owner; the cast fails for an owner of any other kind.
     */
    @Override
    public final void onRefresh() {
        ((KingJackpotActivity) this.owner).loadGames();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            JSONObject object = new JSONObject(response.body().toString());
            boolean ok = object.getString("status").equals("true");
            switch (this.kind) {
                case 24:
                    // On a failed status the mobile view is left unchanged. The stored number
                    // lacks the '+', so it is added here.
                    if (ok) {
                        ((WithdrawPointActivity) this.owner).mobileView.setText("+" + object.getString("mobile_no"));
                    }
                    return;
                case 26: {
                    GameResultActivity activity = (GameResultActivity) this.owner;
                    if (ok) {
                        AppPrefsUtils.putString(activity, "wallet_amt", object.getString("wallet_amt"));
                    }
                    // Reading back from prefs instead of the reply keeps the screen on the last
                    // saved amount when the status is not true.
                    activity.walletText.setText(AppPrefsUtils.getString(activity, "wallet_amt"));
                    return;
                }
                // Every kind other than 24 and 26 lands here, including 27, so the owner must be a
                // GmesActivity.
                default: {
                    GmesActivity activity = (GmesActivity) this.owner;
                    if (ok) {
                        AppPrefsUtils.putString(activity, "wallet_amt", object.getString("wallet_amt"));
                    }
                    activity.walletText.setText(AppPrefsUtils.getString(activity, "wallet_amt"));
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // The screen keeps the value it already shows.
        Log.w("RefreshListener", "request " + this.kind + " failed", throwable);
    }
}
