/*
 * Lists notifications vertically and refreshes them every time the screen starts. onCreate applies
 * the saved language before the activity's own setup, then binds an adapter to the notices list.
 * onStart shows a loading dialog and sends a signed request, and its callback receives the
 * activity and that dialog. onPause cancels whatever call is held in currentCall once it has been
 * executed.
 */
package com.torlavel.taraapp;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;
import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import listeners.ClickListener;

import adapters.BidSummaryAdapter;

import api.ApiClient;

import request.RequestParams;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

public class NotificationActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public BidSummaryAdapter adapter;
    /**
     * This list is shared by reference with the adapter, which reads it as its items.
     */
    public final ArrayList notices = new ArrayList<>();
    public CardView backButton;

    public Call currentCall;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // An empty saved language gives new Locale(""), the root locale, and that is then set as
        // the default.
        String lang = AppPrefsUtils.getPrefs(this).getString("language", "");

        AppPrefsUtils.putString(this, "language", lang);

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // super.onCreate comes after the locale change, so the content view below inflates with
        // the updated configuration.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.notification_layout);

        recyclerView = (RecyclerView) findViewById(R.id.notification_list);
        backButton = (CardView) findViewById(R.id.iv_back);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList list = notices;
        BidSummaryAdapter summaryAdapter = new BidSummaryAdapter(1);
        summaryAdapter.inflater = LayoutInflater.from(this);
        summaryAdapter.items = list;
        adapter = summaryAdapter;
        recyclerView.setAdapter(summaryAdapter);

        backButton.setOnClickListener(new ClickListener(1, this));
    }

    @Override
    public final void onStart() {
        // The fetch runs in onStart rather than onCreate, so each return to this screen reloads
        // the list and shows the loading dialog again.
        super.onStart();

        LoadingDialog helper = new LoadingDialog(17, false);
        helper.show(this);

        RequestParams params = BidInputUtils.paramsOf("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));

        String data = params.toString();
        String time = BidInputUtils.timestamp(1000L);
        String sig = RequestSigner.sign(time, data);

        Call call =
                ApiClient.getInstance(this)
                        .service.getNotifications(time, sig, params);

        // The callback receives the activity and the loading dialog, with code 5.
        call.enqueue(new DispatchHolder(this, helper, 5, false));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancel the call if it has been started
        if (currentCall != null && currentCall.isExecuted()) {
            currentCall.cancel();
        }
    }
}
