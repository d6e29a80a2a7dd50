/*
 * Shows the user's jackpot bid history in a vertical list. When the network is available, onCreate
 * calls fetchBids, which shows a loading dialog and sends a signed getBids request with a start
 * and an end offset; the reply goes to MultiCallback along with that dialog. The back card and the
 * three filter layouts each get a BidHistoryClickListener with its own index, whether or not the
 * network is available.
 */
package com.torlavel.taraapp.kingjackpot;

import util.BidInputUtils;

import app.callbacks.LoadingDialog;
import app.callbacks.MultiCallback;

import api.ApiClient;

import adapters.JackpotAdapter;

import request.RequestParams;

import app.jackpot.BidHistoryClickListener;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.ArrayList;

import retrofit2.Call;

public class KingJackpotBidHistory extends BaseActivity {

    public CardView backCard;
    public TextView titleText;
    public RecyclerView bidsList;
    public LinearLayout filterLayoutOne, filterLayoutTwo, filterLayoutThree;

    public JackpotAdapter bidsAdapter;

    /**
     * Passed to the adapter at construction, so the adapter shows whatever this list holds.
     */
    public final ArrayList bidItems = new ArrayList();

    /**
     * Sent as start; public and mutable, unlike endOffset. With the initial values the request
     * asks for start 0 and end 50.
     */
    public int startOffset = 0;
    public final int endOffset = 50;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kingjackpot_bid_history_activity);

        backCard = findViewById(R.id.backButton);
        titleText = findViewById(R.id.titleText);
        bidsList = findViewById(R.id.bidsList);
        filterLayoutOne = findViewById(R.id.filterLayoutOne);
        filterLayoutTwo = findViewById(R.id.filterLayoutTwo);
        filterLayoutThree = findViewById(R.id.filterLayoutThree);

        bidsAdapter = new JackpotAdapter(KingJackpotBidHistory.this, bidItems);
        bidsList.setLayoutManager(new LinearLayoutManager(this));
        bidsList.setAdapter(bidsAdapter);

        titleText.setSelected(true);

        // Set just before isAvailable() is queried on the same holder.
        AppContextHolder.appContext = getApplicationContext();

        if (AppContextHolder.INSTANCE.isAvailable()) {
            // Without network, the list stays empty and no dialog appears, though the listeners
            // below are still set.
            fetchBids();
        }

        filterLayoutOne.setOnClickListener(new BidHistoryClickListener(this, 0));

        backCard.setOnClickListener(new BidHistoryClickListener(this, 1));

        filterLayoutThree.setOnClickListener(new BidHistoryClickListener(this, 2));

        // The indices do not follow layout order: filterLayoutThree gets 2 and filterLayoutTwo
        // gets 3.
        filterLayoutTwo.setOnClickListener(new BidHistoryClickListener(this, 3));
    }

    public final void fetchBids() {
        LoadingDialog loadingDialog = new LoadingDialog(Gravity.CENTER, false);

        loadingDialog.show(this);

        RequestParams internalObject = BidInputUtils.createParams("env_type", "Prod");
        internalObject.put("app_key", getSharedPreferences("TARA567APP", MODE_PRIVATE).getString("appKey", ""));
        internalObject.put("unique_token", getSharedPreferences("TARA567APP", MODE_PRIVATE).getString("uniqueToken", ""));
        internalObject.put("start", startOffset);
        internalObject.put("end", endOffset);

        String encData1 = internalObject.toString();
        String nonce = BidInputUtils.generateNonce(1000);
        // The signature covers the text with start and end included, so the offsets must be put
        // before toString() is taken.
        String signatur = RequestSigner.sign(nonce, encData1);

        Call<RequestParams> call2 = ApiClient.getInstance(KingJackpotBidHistory.this).service.getBids(nonce, signatur, internalObject);

        call2.enqueue(new MultiCallback(this, loadingDialog, 10, false));
    }
}
