/*
 * Shows the user's past bids one page at a time. onCreate binds the views and attaches a
 * JackpotAdapter over the bids list. It then asks for the first page if the network is up, and
 * gives four click targets a BitHistoryClickListener. Paging state lives in offset and pageSize;
 * the listener changes offset and then calls loadHistory again. Each request carries the stored
 * app key and unique token, and is signed over its serialized body and a timestamp.
 */
package com.torlavel.taraapp.mainproject;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import util.BidInputUtils;
import api.ApiClient;
import adapters.JackpotAdapter;
import app.callbacks.LoadingDialog;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;
import request.RequestParams;

public class BitHistoeyActivity extends BaseActivity {

    public RecyclerView historyList;
    public JackpotAdapter adapter;
    public CardView backCard;
    public LinearLayout infoLayout, nextLayout, previousLayout;

    /**
     * Handed to the adapter by reference in setupAdapter, so the adapter reads this same list
     * instance.
     */
    public final ArrayList<GameBid> bids = new ArrayList<>();

    /**
     * Start index of the current page; BitHistoryClickListener moves it by pageSize and never
     * below 0.
     */
    public int offset = 0;
    public final int pageSize = 50;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both flag and mask, so the
        // window runs fullscreen.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.fragment_history);

        // Views are bound first because setupAdapter and setupListeners use them, and the adapter
        // is attached before the first request is sent.
        findViews();
        setupAdapter();
        setupNetwork();
        setupListeners();
    }

    private void findViews(){

        backCard = findViewById(R.id.back_card);
        historyList = findViewById(R.id.recyclerView_history);

        infoLayout = findViewById(R.id.info_layout);

        previousLayout = findViewById(R.id.previous_layout);

        nextLayout = findViewById(R.id.next_layout);
    }

    private void setupAdapter(){

        adapter = new JackpotAdapter(4);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = bids;
        adapter.context = this;

        historyList.setLayoutManager(
                new LinearLayoutManager(this));

        historyList.setAdapter(adapter);
    }

    private void setupNetwork(){

        AppContextHolder.context = getApplicationContext();

        // With no network the first page is not requested and the list stays empty; the next and
        // previous buttons still call loadHistory without this check.
        if (AppContextHolder.instance.isNetworkAvailable()) {
            loadHistory();
        }
    }

    private void setupListeners(){

        infoLayout.setOnClickListener(new BitHistoryClickListener(this,0));

        backCard.setOnClickListener(new BitHistoryClickListener(this,1));

        nextLayout.setOnClickListener(new BitHistoryClickListener(this,2));
        previousLayout.setOnClickListener(new BitHistoryClickListener(this,3));
    }

    public final void loadHistory() {

        LoadingDialog progressDialog =
                new LoadingDialog(17, false);
        progressDialog.show(this);

        RequestParams rp =
                BidInputUtils.createParams("env_type", "Prod");

        rp.put("app_key",
                getSharedPreferences("TARA567APP", 0).getString("appKey", ""));

        rp.put("unique_token",
                getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));

        // end is always pageSize, not offset plus pageSize: the third page sends start=100,
        // end=50.
        rp.putInt("start", offset);

        rp.putInt("end", pageSize);

        Log.e("Bid History : ", "start=" + offset + ", end=" + pageSize);

        // Every param must be put before this line, because the signature covers only this
        // serialized body together with encTime.
        String body = rp.toString();
        String encTime = BidInputUtils.getTimestamp(1000L);
        String sign = RequestSigner.sign(encTime, body);

        ApiClient.getInstance(this)
                .service
                .fetchBidHistory(
                        encTime,
                        sign,
                        rp
                )
                .enqueue(new LoadingDialog(
                        this, 16, progressDialog));
    }
}
