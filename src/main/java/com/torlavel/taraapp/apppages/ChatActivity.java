/*
 * Shows the chat for one support ticket whose id comes from the "ticketId" intent extra. Messages
 * are requested with a signed call, and ChatResponseCallback with code 0 receives the reply. A
 * RecyclerView shows the shared messages list through a BidSummaryAdapter. While the screen is
 * resumed, a PollRunnable is posted 15 seconds out on the handler and removed on pause, so polling
 * runs only in the foreground. Back and send taps go to ChatClickListener with codes 0 and 1.
 */
package com.torlavel.taraapp.apppages;

import app.callbacks.AppPrefsUtils;

import api.ApiClient;

import adapters.BidSummaryAdapter;
import screens.ChatClickListener;
import screens.ChatResponseCallback;
import screens.MessageTextWatcher;

import request.RequestParams;

import util.BidInputUtils;

import tasks.PollRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.ArrayList;

import retrofit2.Call;

public class ChatActivity extends BaseActivity {

    public RecyclerView messageList;
    public ImageView back, sendButton;
    public EditText messageInput;
    public BidSummaryAdapter messageAdapter;
    public PollRunnable mPollRunnab;
    public String ticketId;
    public final Handler handler = new Handler();
    /**
     * Delay in milliseconds: 15 * 1000 = 15000, i.e. 15 seconds from resume to the poll.
     */
    public final int pollDelay = 15 * 1000;
    /**
     * This list is shared by reference with the adapter's items, so entries added here are the
     * ones the RecyclerView draws.
     */
    public final ArrayList messages = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chat);

        back = findViewById(R.id.uniqBackClose);
        messageList = findViewById(R.id.messageList);
        sendButton = findViewById(R.id.sendButton);
        messageInput = findViewById(R.id.messageInput);
        ticketId = getIntent().getStringExtra("ticketId");
        back.setOnClickListener(new ChatClickListener(this, 0));

        // The request is only enqueued here, and its reply arrives asynchronously after the
        // adapter set-up below.
        fetchMessages();

        //Recycler Code ...
        BidSummaryAdapter adapter = new BidSummaryAdapter(0);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = messages;
        messageAdapter = adapter;
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(messageAdapter);


        messageInput.addTextChangedListener(new MessageTextWatcher());

        sendButton.setOnClickListener(new ChatClickListener(this, 1));
    }

    public final void fetchMessages() {
        // Every field must be added before toString, because the signature below covers that
        // serialized string and a field added later would not be part of it.
        RequestParams rp = BidInputUtils.createParams("env_type", "Prod");
        rp.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        rp.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        rp.put("ticket_id", ticketId);
        String tokenFormation = rp.toString();
        String generateNoofNO = BidInputUtils.generateNonce(1000L);
        // The nonce and the serialized params are signed together, and the nonce and signature are
        // both passed to getTicketChat along with the params.
        String verifyCode = RequestSigner.sign(generateNoofNO, tokenFormation);
        Call<RequestParams> rpcall = ApiClient.getInstance(this).service.getTicketChat(generateNoofNO, verifyCode, rp);
        rpcall.enqueue(new ChatResponseCallback(this, 0));
    }

    @Override
    public final void onPause() {
        // Cancels the pending poll so none fires while paused. Removing a runnable that is not
        // queued does nothing.
        handler.removeCallbacks(mPollRunnab);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // A new PollRunnable is created on each resume, and the field keeps it so onPause removes
        // exactly this instance.
        mPollRunnab = new PollRunnable(7, this);
        handler.postDelayed(mPollRunnab, pollDelay);
        super.onResume();
    }
}
