/*
 * Shows a two-column grid of how-to-play entries and loads them from the server. The adapter reads
 * languageItems directly, so items added to that list appear once the adapter is notified. A
 * loading dialog is shown before the signed request and passed to the callback together with code
 * 5.
 */
package com.torlavel.taraapp;

import util.BidInputUtils;

import app.callbacks.LoadingDialog;
import app.callbacks.MultiCallback;

import listeners.ClickListener;

import adapters.JackpotAdapter;

import api.ApiClient;

import request.RequestParams;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.ArrayList;

import retrofit2.Call;

public class HowtoPlyActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public JackpotAdapter languageAdapter;
    /**
     * This list is shared by reference with the adapter below. It starts empty, so the grid stays
     * blank until items are added.
     */
    public final ArrayList languageItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_howto_play);

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.oc_heading);
        recyclerView = (RecyclerView) findViewById(R.id.rv_jackpots);

        // Selecting the title lets a TextView with marquee ellipsizing scroll.
        titleView.setSelected(true);
        backButton.setOnClickListener(new ClickListener(0, this));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ArrayList list = languageItems;
        // The adapter's fields are set directly after construction, and items is this activity's
        // own list, not a copy.
        JackpotAdapter jackpotAdapter = new JackpotAdapter(0);
        jackpotAdapter.inflater = LayoutInflater.from(this);
        jackpotAdapter.items = list;
        jackpotAdapter.activity = this;
        languageAdapter = jackpotAdapter;
        recyclerView.setAdapter(jackpotAdapter);

        // The dialog is shown before the request so it covers the load, and the same instance goes
        // to the callback.
        LoadingDialog helper = new LoadingDialog(17, false);

        helper.show(this);
        RequestParams params = BidInputUtils.paramsOf("env_type", "Prod");
        // Both credentials come straight from the TARA567APP preferences file and default to empty
        // strings.
        params.put("app_key", getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("appKey", ""));
        params.put("unique_token", getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("uniqueToken", ""));

        String data = params.toString();
        String time = BidInputUtils.timestamp(1000L);
        String sig = RequestSigner.sign(time, data);

        Call call =
                ApiClient.getInstance(this)
                        .service.getHowToPlay(time, sig, params);

        call.enqueue(new MultiCallback(this, helper, 5, false));
    }
}
