/*
 * Lists starline markets. onCreate binds the views and wires a JackpotAdapter to the shared items
 * list. It then sends two signed requests, each with its own loading dialog: refreshStarlines
 * through fetchStarlines, and getStarlines inline. Each request serializes the env type, app key
 * and token, then signs that string with a fresh nonce through RequestSigner. The swipe layout
 * hands refreshes to a RefreshAction. The notification switch is set from a stored int before its
 * listener is attached. onPause cancels pendingCall if it has been executed.
 */
package com.torlavel.taraapp.starline;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;
import app.callbacks.BankUpdateCallback;
import app.callbacks.LoadingDialog;

import api.ApiClient;

import adapters.JackpotAdapter;

import request.RequestParams;

import app.jackpot.NotificationToggleListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import handlers.StarLineClickListener;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;

import refresh.RefreshAction;

import java.util.ArrayList;

import retrofit2.Call;

public class StarLineActivity extends BaseActivity {

    public RecyclerView starlineList;
    public JackpotAdapter adapter;
    /**
     * The same list object is given to the adapter below, so the adapter shows whatever is put
     * into this list.
     */
    public final ArrayList items = new ArrayList<>();
    public Call pendingCall;
    public TextView marketText, numberText, timeText, dateText;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout resultsLayout;
    public Switch notificationSwitch;
    public CardView backCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.starline_market_screen);

        starlineList = findViewById(R.id.starlineList);
        refreshLayout= findViewById(R.id.refreshLayout);
        resultsLayout= findViewById(R.id.resultsLayout);
        notificationSwitch = findViewById(R.id.notificationSwitch);
        backCard = findViewById(R.id.backCard);
        marketText = findViewById(R.id.marketText);
        numberText = findViewById(R.id.numberText);
        timeText = findViewById(R.id.timeText);
        dateText = findViewById(R.id.dateLabel);

        starlineList.setLayoutManager(new LinearLayoutManager(this));
        // The inflater, the list and the context are all set on the adapter before setAdapter, so
        // they are in place before the list binds its first row.
        adapter = new JackpotAdapter(10);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = items;
        adapter.context = this;
        starlineList.setAdapter(adapter);
        // This call must come after refreshLayout is bound, because fetchStarlines calls
        // setRefreshing on it and would throw on a null field.
        fetchStarlines();

        // This is a second dialog, separate from the one fetchStarlines has just shown; it is
        // passed to this request's callback.
        LoadingDialog progressDialog = new LoadingDialog(
                        17, false);
        progressDialog.show(this);

        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("app_key", getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("appKey", ""));
        params.put("unique_token", getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        String payload = params.toString();
        String timestamp = BidInputUtils.generateNonce(1000L);
        String signature = com.torlavel.taraapp.utils.RequestSigner.sign(timestamp, payload);
        ApiClient.getInstance(this).service.getStarlines(timestamp, signature, params)
                .enqueue(new LoadingDialog(this, 18, progressDialog));
        resultsLayout.setOnClickListener(new StarLineClickListener(this, 0));
        refreshLayout.setOnRefreshListener(new RefreshAction(4, this));
        backCard.setOnClickListener(new StarLineClickListener(this, 1));
        // A missing key reads as 0, so the switch starts unchecked. Only the stored values 0 and 1
        // set the switch; any other value leaves the state from the layout.
        if (getSharedPreferences("TARA567APP", MODE_PRIVATE).getInt("starline_notification", 0) == 0)
            notificationSwitch.setChecked(false);
        else if (getSharedPreferences("TARA567APP", MODE_PRIVATE).getInt("starline_notification", 0) == 1)
            notificationSwitch.setChecked(true);
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not fire it.
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this, 1));
    }

    public final void fetchStarlines() {
        LoadingDialog progressDialog = new LoadingDialog(17, false);
        // Stops the swipe indicator before the dialog appears, so the swipe layout does not keep
        // showing progress.
        refreshLayout.setRefreshing(false);
        progressDialog.show(this);

        // Builds the same three fields as the inline request, but reads the preferences through
        // AppPrefsUtils.
        RequestParams params = new RequestParams();
        params.put("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        String payload = params.toString();
        String timestamp = BidInputUtils.generateNonce(1000L);
        String signature = com.torlavel.taraapp.utils.RequestSigner.sign(timestamp, payload);
        ApiClient.getInstance(this).service.refreshStarlines(timestamp, signature, params)
                .enqueue(new BankUpdateCallback(this,progressDialog,18, false));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A null call, or one not yet executed, is left untouched.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

}
