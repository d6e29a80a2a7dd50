/*
 * Lists videos for a language passed as the "langname" extra. onCreate binds the views and
 * attaches a JackpotAdapter in mode 1 to the shared videos list. On every start, onStart shows a
 * loading dialog, clears the list and sends a signed getVideos request for that language. The
 * dialog is handed to DispatchHolder with code 7.
 */
package com.torlavel.taraapp.apppages;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;
import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import listeners.ClickListener;

import adapters.JackpotAdapter;

import request.RequestParams;

import api.ApiClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.ArrayList;

import retrofit2.Call;

public class VideosActivity extends BaseActivity {

    public CardView headerCard;
    public TextView title;
    public RecyclerView videoList;
    public JackpotAdapter videoAdapter;
    public String langName;

    /**
     * This is the same list instance as the adapter's items, so clearing or filling it changes
     * what the RecyclerView shows.
     */
    public final ArrayList videos = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videos);

        headerCard = findViewById(R.id.uniqBackClose);
        title = findViewById(R.id.text);
        videoList = findViewById(R.id.videoList);
        title.setSelected(true);
        langName = getIntent().getStringExtra("langname");
        headerCard.setOnClickListener(new ClickListener(10, this));
        // videoList Adapter ...
        videoList.setLayoutManager(new LinearLayoutManager(this));
        JackpotAdapter adapter = new JackpotAdapter(1);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = videos;
        // The adapter gets the activity as its context in addition to the inflater.
        adapter.context = this;
        videoAdapter = adapter;
        videoList.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LoadingDialog loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(this);
        // Clearing on each start means returning to the screen fetches a fresh set instead of
        // appending a second copy of earlier results.
        videos.clear();
        RequestParams rp = BidInputUtils.createParams("env_type", "Prod");
        rp.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        rp.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        // langName is the only request-specific field; the others are the environment, app key and
        // token shared by every signed call.
        rp.put("langname", langName);
        String tokenFormation = rp.toString();
        String generateNoofNO = BidInputUtils.generateNonce(1000L);
        // The signature covers the nonce plus the params serialized just above, so the params must
        // be complete before toString is taken.
        String verifyCode = RequestSigner.sign(generateNoofNO, tokenFormation);
        Call<RequestParams> rpcall = ApiClient.getInstance(this).service.getVideos(generateNoofNO, verifyCode, rp);
        // The loading dialog is passed to DispatchHolder with code 7, and nothing in this class
        // dismisses it.
        rpcall.enqueue(new DispatchHolder(this, loadingDialog, 7, false));
    }
}
