/*
 * Shows a paged history list on a full-screen screen. onCreate binds the views, attaches a
 * JackpotAdapter over the shared items list and, only when the device reports being online, calls
 * fetchHistory. fetchHistory shows a loading dialog, builds a request from the stored app key and
 * token plus the start and end window, signs the serialized params with a fresh nonce, and
 * enqueues it with a DispatchHolder that is given the same dialog. The option layouts and the back
 * card each get a HistoryClickListener that differs only by an integer code.
 */
package com.torlavel.taraapp.starline;

import util.BidInputUtils;

import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import handlers.HistoryClickListener;

import api.ApiClient;

import adapters.JackpotAdapter;

import request.RequestParams;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;

import java.util.ArrayList;

public class StarBitHistoryActivity extends BaseActivity {

    public CardView backCard;
    public RecyclerView historyList;
    public JackpotAdapter adapter;
    public TextView titleText;
    /**
     * The adapter holds this same list object, so anything added to it is what the list shows;
     * assigning a new list here would leave the adapter on the old one.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * These two values go out as "start" and "end". "end" carries the page size, not an end index,
     * so the first request sends start=0 and end=50.
     */
    public int startIndex = 0;
    public final int pageSize = 50;
    public LinearLayout firstOptionLayout, middleOptionLayout, lastOptionLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.starbid_history_screen);

        backCard = findViewById(R.id.backCard);
        titleText = findViewById(R.id.titleText);
        historyList = findViewById(R.id.recyclerView);
        firstOptionLayout = findViewById(R.id.firstOptionLayout);
        lastOptionLayout = findViewById(R.id.lastOptionLayout);
        middleOptionLayout = findViewById(R.id.middleOptionLayout);

        adapter = new JackpotAdapter(this, items);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(adapter);

        titleText.setSelected(true);
        AppContextHolder.context = getApplicationContext();
        // When offline, no request is made and the list stays empty, but the click listeners below
        // are still attached.
        if (AppContextHolder.instance.isOnline())
            fetchHistory();
        firstOptionLayout.setOnClickListener(new HistoryClickListener(this, 0));
        backCard.setOnClickListener(new HistoryClickListener(this, 1));
        middleOptionLayout.setOnClickListener(new HistoryClickListener(this, 2));
        lastOptionLayout.setOnClickListener(new HistoryClickListener(this, 3));
    }

    public final void fetchHistory() {
        LoadingDialog progressDialog = new LoadingDialog(
                        17, false);
        progressDialog.show(this);

        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        // A missing preference is read as an empty string and sent as-is.
        params.put("app_key", getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("appKey", ""));
        params.put("unique_token", getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        params.put("start",startIndex);
        params.put("end",pageSize);
        // The signature covers only the params put before this point; anything added to params
        // later would be sent unsigned.
        String payload = params.toString();
        // The payload is signed together with a fresh nonce
        String timestamp = BidInputUtils.generateNonce(1000L);
        String signature = com.torlavel.taraapp.utils.RequestSigner.sign(timestamp, payload);
        // The DispatchHolder receives the loading dialog shown above.
        ApiClient.getInstance(this).service.getStarBitHistory(timestamp, signature, params)
                .enqueue(new DispatchHolder(this, progressDialog, 18,false));
    }

}
