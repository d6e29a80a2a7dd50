/*
 * Main King Jackpot screen: a two-column grid of games, a rules link, a results card and a
 * notification switch. onCreate wires the adapter to gameItems and calls loadGames for the signed
 * getGameList request. It also sends a separate signed getGameRatesThree request, handled by a
 * LoadingDialog built with this activity. Each request shows its own centered loading dialog. The
 * switch starts from the stored jackpot_notification value, and swipe-to-refresh goes through
 * RefreshListener.
 */
package com.torlavel.taraapp.kingjackpot;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;
import app.callbacks.BankUpdateCallback;
import app.callbacks.LoadingDialog;

import api.ApiClient;

import listeners.RefreshListener;

import adapters.JackpotAdapter;

import request.RequestParams;

import app.jackpot.CardClickListener;
import app.jackpot.NotificationToggleListener;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.ArrayList;

import retrofit2.Call;

public class KingJackpotActivity extends BaseActivity {
    public RecyclerView gamesList;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout rulesLayout;
    public JackpotAdapter gamesAdapter;
    public TextView walletText;
    public CardView resultsCard;
    public Switch notificationSwitch;

    /**
     * The same list object the adapter receives, so its contents are what the grid draws.
     */
    public final ArrayList gameItems = new ArrayList();
    /**
     * Used only in onPause, which cancels it when it is non-null and already executed.
     */
    public Call pendingCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kingjackpot_activity);

        gamesList = findViewById(R.id.gamesList);
        refreshLayout = findViewById(R.id.refreshLayout);
        rulesLayout = findViewById(R.id.rulesLayout);
        walletText = findViewById(R.id.wallet_amount);
        // The view with id backButton becomes resultsCard, and the CardClickListener with index 1
        // is set on it below.
        resultsCard = findViewById(R.id.backButton);
        notificationSwitch = findViewById(R.id.switchView);

        gamesList.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter's inflater, items and context are assigned as fields right after
        // construction, before it is attached to the list.
        JackpotAdapter adapter = new JackpotAdapter(3);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = gameItems;
        adapter.context = this;
        gamesAdapter = adapter;
        gamesList.setAdapter(adapter);

        // Called before the rate request below, so two loading dialogs can be on screen while both
        // calls run.
        loadGames();


        LoadingDialog loadingDialog = new LoadingDialog(Gravity.CENTER, false);

        loadingDialog.show(this);

        RequestParams internalObject = BidInputUtils.createParams("env_type", "Prod");


        internalObject.put("app_key", getSharedPreferences("TARA567APP", MODE_PRIVATE).getString("appKey", ""));
        internalObject.put("unique_token", getSharedPreferences("TARA567APP", MODE_PRIVATE).getString("uniqueToken", ""));

        String layerTwoJson = internalObject.toString();
        String nonce = BidInputUtils.generateNonce(1000);
        String signature = RequestSigner.sign(nonce, layerTwoJson);

        Call<RequestParams> call = ApiClient.getInstance(KingJackpotActivity.this).service.getGameRatesThree(nonce, signature, internalObject);

        // This LoadingDialog instance serves as the callback, and the dialog shown above is passed
        // into it.
        call.enqueue(new LoadingDialog(this, 9, loadingDialog));

        rulesLayout.setOnClickListener(new CardClickListener(this, 0));


        refreshLayout.setOnRefreshListener(new RefreshListener(12, this));

        resultsCard.setOnClickListener(new CardClickListener(this, 1));

        // 0 unchecks the switch and 1 checks it; any other stored value leaves the switch as the
        // layout set it. The listener is attached only after this, so setting the initial state
        // does not trigger it.
        if (getSharedPreferences("TARA567APP", MODE_PRIVATE).getInt("jackpot_notification", 0) == 0) {
            notificationSwitch.setChecked(false);
        } else if (getSharedPreferences("TARA567APP", MODE_PRIVATE).getInt("jackpot_notification", 0) == 1) {
            notificationSwitch.setChecked(true);
        }

        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, 0));
    }

    /**
     * Stops the swipe-refresh spinner before showing its own dialog, so during a reload the dialog
     * is the only progress indicator shown.
     */
    public final void loadGames() {
        LoadingDialog loadingDialog = new LoadingDialog(Gravity.CENTER, false);
        refreshLayout.setRefreshing(false);
        loadingDialog.show(this);

        RequestParams internalObject = new RequestParams();

        internalObject.put("env_type", "Prod");
        internalObject.put("app_key", AppPrefsUtils.getPrefs(KingJackpotActivity.this).getString("appKey", ""));
        internalObject.put("unique_token", AppPrefsUtils.getPrefs(KingJackpotActivity.this).getString("uniqueToken", ""));

        String encData = internalObject.toString();
        String nonce = BidInputUtils.generateNonce(1000);



        String signatur = RequestSigner.sign(nonce, encData);

        Call<RequestParams> call = ApiClient.getInstance(KingJackpotActivity.this).service.getGameList(nonce, signatur, internalObject);
        call.enqueue(new BankUpdateCallback(this, loadingDialog, 9, false));
    }


    @Override
    public final void onPause() {
        super.onPause();

        // isExecuted() is true once the call has been enqueued or run, so a call that has not
        // started is left alone.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }


}
