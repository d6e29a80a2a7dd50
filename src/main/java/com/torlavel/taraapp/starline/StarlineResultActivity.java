/*
 * Shows starline results for a chosen date. onCreate fills dateText with today's date as
 * dd/MM/yyyy, shows the stored wallet amount, and attaches a JackpotResultAdapter to the shared
 * items list. Tapping the date text or the picker layout builds a BankUpdateCallback with the date
 * view, and a DateTextWatcher observes that text. onStart reads whatever date is shown and passes
 * it to fetchResults. fetchResults converts the date to dd-MM-yyyy and sends a signed request
 * answered by a MultiCallback that holds the loading dialog.
 */
package com.torlavel.taraapp.starline;

import util.BidInputUtils;

import app.callbacks.BankUpdateCallback;
import app.callbacks.AppPrefsUtils;
import app.callbacks.MultiCallback;
import app.callbacks.LoadingDialog;

import api.ApiClient;

import listeners.ClickListener;

import adapters.JackpotResultAdapter;

import request.RequestParams;

import app.jackpot.DateTextWatcher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StarlineResultActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText, walletText;
    public CardView backCard;
    public RecyclerView resultList;
    public JackpotResultAdapter adapter;
    /**
     * The adapter receives this same list, so its contents are what the result list shows.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Dates shown on screen use slashes. apiDateFormat below keeps the same field order with
     * dashes, so day, month and year stay in place when converting.
     */
    public final SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public final SimpleDateFormat apiDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    public TextView dateText;
    public LinearLayout pickerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.starline_result_screen);

        titleText = findViewById(R.id.titleText);
        backCard = findViewById(R.id.backCard);
        resultList = findViewById(R.id.recyclerView);
        dateText = findViewById(R.id.dateText);
        pickerLayout = findViewById(R.id.pickerLayout);
        walletText = findViewById(R.id.walletText);

        Date date = Calendar.getInstance().getTime();
        // Today is taken from the device clock and formatted in the default time zone.
        String todayDate = inputDateFormat.format(date);
        dateText.setText(todayDate);

        // Shows an empty string if no wallet amount has been stored.
        walletText.setText(getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("wallet_amt", ""));
        titleText.setSelected(true);
        backCard.setOnClickListener(new ClickListener(27, this));
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JackpotResultAdapter(this, items, "starline", 1);
        resultList.setAdapter(adapter);

        dateText.setOnClickListener(this);
        pickerLayout.setOnClickListener(this);
        // The watcher is added after today's date is set, so that initial setText does not trigger
        // it.
        dateText.addTextChangedListener(new DateTextWatcher(this, 3));
    }

    @Override
    public void onClick(View v) {
        // Both the date text and the picker layout lead here; taps on any other view are ignored.
        if (v == dateText || v == pickerLayout)
            new BankUpdateCallback(this, (TextView) findViewById(R.id.dateText));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so returning to it refetches for the
        // date currently shown, which may no longer be today.
        String date = dateText.getText().toString();
        fetchResults(date);
    }

    public final void fetchResults(String date) {
        // The API expects dd-MM-yyyy; an unparsable date is sent as empty
        String formattedDate = "";
        try {
            Date dateParse = inputDateFormat.parse(date);
            formattedDate = apiDateFormat.format(dateParse);
        } catch (ParseException e) {
            // Only the stack trace is logged; the request still goes out with an empty date.
            e.printStackTrace();
        }
        LoadingDialog progressDialog = new LoadingDialog(
                17, false);
        progressDialog.show(this);

        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("app_key",AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        // The date is sent as converted, or as an empty string if parsing failed.
        params.put("app_date",formattedDate);
        String payload = params.toString();
        String timestamp = BidInputUtils.generateNonce(1000L);
        String signature = RequestSigner.sign(timestamp,payload);
        ApiClient.getInstance(this).service.getStarlineResults(timestamp,signature,params)
                .enqueue(new MultiCallback(this,progressDialog,19, false));
    }

}
