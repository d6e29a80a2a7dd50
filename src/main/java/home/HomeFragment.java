/*
 * Builds the home screen and routes every click through one onClick, using the clicked view's tag.
 * onCreateView tags seven buttons with screen classes, shows a loading dialog and sends a signed
 * getMarkets request. onResponse inflates one row per market, tagging an open market's row with
 * its GameData and each chart button with the market name. onClick then opens a fragment, an
 * activity, the games screen or the chart screen according to the tag's type.
 */
package home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import app.callbacks.AppPrefsUtils;
import app.callbacks.LoadingDialog;

import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.Chart.ChartActivity;
import com.torlavel.taraapp.R;
import com.torlavel.taraapp.dashbord.DashboardFragment;
import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.kingjackpot.KingJackpotActivity;
import com.torlavel.taraapp.kingjackpot.KingJackpotBidHistory;
import com.torlavel.taraapp.mainproject.BitHistoeyActivity;
import com.torlavel.taraapp.mainproject.GameResultActivity;
import com.torlavel.taraapp.mainproject.GmesActivity;
import com.torlavel.taraapp.starline.StarBitHistoryActivity;
import com.torlavel.taraapp.starline.StarLineActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import models.GameData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.BidInputUtils;

/**
 * Home screen: the buttons to the other game screens and the market list from getMarkets. Each
 * clickable view carries its target as a tag: a screen class, a market's GameData, or a chart name.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, Callback {

    public LinearLayout marketList;
    public TextView messageText;
    /**
     * Shown before the request goes out and dismissed on both the reply and the failure path, so
     * it does not stay up after the call ends.
     */
    public LoadingDialog loadingDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        marketList = view.findViewById(R.id.marketList);
        messageText = view.findViewById(R.id.marketMessage);
        // The two arrays are paired by position, so a new button needs its screen class at the
        // same index. The rates button maps to a fragment rather than an activity.
        int[] buttons = {R.id.kingJackpotButton, R.id.starlineButton, R.id.resultsButton, R.id.bidHistoryButton,
                R.id.jackpotHistoryButton, R.id.starlineHistoryButton, R.id.ratesButton};
        Class[] screens = {KingJackpotActivity.class, StarLineActivity.class, GameResultActivity.class,
                BitHistoeyActivity.class, KingJackpotBidHistory.class, StarBitHistoryActivity.class, DashboardFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = view.findViewById(buttons[i]);
            button.setTag(screens[i]);
            button.setOnClickListener(this);
        }
        loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(requireActivity());
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getPrefs(requireActivity()).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(requireActivity()).getString("uniqueToken", ""));
        // The nonce and the signature over the parameters' string form travel as separate
        // arguments beside the parameters. The parameters must therefore be complete before
        // signing, since adding one afterwards would leave the signature over the old set.
        String nonce = BidInputUtils.generateNonce(1000L);
        String signature = RequestSigner.sign(nonce, params.toString());
        ApiClient.getInstance(requireActivity()).service.getMarkets(nonce, signature, params).enqueue(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        Object target = view.getTag();
        // Compared by identity before the general Class check, since DashboardFragment is a
        // fragment and cannot be started as an activity; it is swapped in through MainActivity
        // instead.
        if (target == DashboardFragment.class) {
            ((MainActivity) requireActivity()).openFragment(new DashboardFragment());
            return;
        }
        if (target instanceof Class) {
            startActivity(new Intent(requireActivity(), (Class) target));
            return;
        }
        // Any tag left is either a market's GameData or a chart button's name string; any other
        // type would fail the String cast.
        Intent intent;
        if (target instanceof GameData) {
            intent = new Intent(requireActivity(), GmesActivity.class);
            intent.putExtra("mDatagm", (GameData) target);
        } else {
            intent = new Intent(requireActivity(), ChartActivity.class);
            intent.putExtra("chartname", (String) target);
        }
        startActivity(intent);
    }

    /** One row per market; only an open market ("1") can be entered, every chart can be opened. */
    @Override
    public final void onResponse(Call call, Response response) {
        // An empty body is treated as a failure, which also dismisses the loading dialog.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        loadingDialog.dismiss();
        try {
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            if (!reply.getString("status").equals("true")) {
                messageText.setText(reply.getString("msg"));
                return;
            }
            // Old rows are cleared first, so a repeated reply replaces the list instead of
            // doubling it.
            marketList.removeAllViews();
            JSONArray markets = reply.getJSONArray("result");
            LayoutInflater inflater = LayoutInflater.from(requireActivity());
            for (int i = 0; i < markets.length(); i++) {
                JSONObject market = markets.getJSONObject(i);
                View row = inflater.inflate(R.layout.row_market, marketList, false);
                String name = market.getString("game_name");
                // Only the exact string '1' counts as open. '0', an empty value or anything else
                // shows closed and leaves the row without a click listener, so tapping it does
                // nothing.
                boolean open = market.getString("market_status").equals("1");
                ((TextView) row.findViewById(R.id.marketName)).setText(name);
                ((TextView) row.findViewById(R.id.marketTime)).setText(market.getString("open_time") + " - " + market.getString("close_time"));
                ((TextView) row.findViewById(R.id.marketResult)).setText(market.getString("open_result") + " - " + market.getString("close_result"));
                ((TextView) row.findViewById(R.id.marketStatus)).setText(open ? R.string.home_market_open : R.string.home_market_closed);
                if (open) {
                    GameData gameData = new GameData();
                    gameData.title = name;
                    gameData.gameName = name;
                    gameData.gameId = market.getString("game_id");
                    row.setTag(gameData);
                    row.setOnClickListener(this);
                }
                // The chart button gets its own tag and listener, so a closed market's chart still
                // opens.
                View chart = row.findViewById(R.id.chartButton);
                chart.setTag(name);
                chart.setOnClickListener(this);
                marketList.addView(row);
            }
        } catch (JSONException e) {
            // A missing key in any market aborts the rest of the list with an unchecked exception,
            // after the earlier rows were already added.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        loadingDialog.dismiss();
        messageText.setText(R.string.home_network_error);
    }
}
