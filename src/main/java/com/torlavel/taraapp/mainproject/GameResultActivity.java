/*
 * Shows the results for one chosen day along with the user's wallet balance. onCreate puts today's
 * date in the date field, shows the saved wallet amount and binds the result list. onStart then
 * requests the results for whatever date the field holds, plus a fresh wallet value, so both
 * reload each time the screen becomes visible. Tapping the date text or the picker row hands the
 * date field to a new BankUpdateCallback, and a DateTextWatcher is told of later changes to that
 * text.
 */
package com.torlavel.taraapp.mainproject;

import listeners.RefreshListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import util.BidInputUtils;
import listeners.ClickListener;
import api.ApiClient;
import adapters.JackpotResultAdapter;
import request.RequestParams;
import app.callbacks.AppPrefsUtils;
import app.callbacks.BankUpdateCallback;
import app.callbacks.LoadingDialog;
import app.callbacks.MultiCallback;
import app.jackpot.DateTextWatcher;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

public class GameResultActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText, walletText, dateText;
    public CardView backCard;
    public LinearLayout datePicker;
    public RecyclerView resultList;
    public JackpotResultAdapter adapter;
    /**
     * Raw list shared by reference with the adapter created in onCreate.
     */
    public final ArrayList results = new ArrayList<>();
    /**
     * The date text is shown in inputFormat and sent in apiFormat. Both use the default locale and
     * parse leniently by default, so an out-of-range day rolls over instead of failing.
     */
    public final SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
    public final SimpleDateFormat apiFormat = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(1024, 1024);

        setContentView(R.layout.activity_game_result_page);


        titleText = findViewById(R.id.title_text_view);


        backCard = findViewById(R.id.back_card);

        resultList = findViewById(R.id.recyclerView_history);


        dateText = findViewById(R.id.date_text);

        datePicker = findViewById(R.id.datePicker);

        walletText = findViewById(R.id.walletMin);

        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String currentDate = inputFormat.format(date);
        dateText.setText(currentDate);

        String walletAmt = getSharedPreferences("TARA567APP", MODE_PRIVATE)
                .getString("wallet_amt", "");

        walletText.setText(walletAmt);

        titleText.setSelected(true);

        backCard.setOnClickListener(new ClickListener(24,this));


        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JackpotResultAdapter(this, results, "market", 1);
        resultList.setAdapter(adapter);

        dateText.setOnClickListener(this);

        datePicker.setOnClickListener(this);


        // Added after the initial setText, so filling in today's date does not notify the watcher;
        // only later changes do.
        dateText.addTextChangedListener(new DateTextWatcher(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Reads the date back from the view, so a date changed before the screen returned is the
        // one requested.
        loadResults(dateText.getText().toString());

        RequestParams rp = new RequestParams();

        rp.put("env_type","Prod");
        rp.put("app_key",AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        rp.put("unique_token",AppPrefsUtils.getPrefs(this).getString("uniqueToken",""));


        String body = rp.toString();
        String encTime = BidInputUtils.getTimestamp(1000L);
        String sign = RequestSigner.sign(encTime,body);

        ApiClient.getInstance(GameResultActivity.this).service.fetchWallet(encTime,
                sign,rp).enqueue(new RefreshListener(26, this));
    }

    public final void loadResults(String selectedDate) {
        String appDate = "";
        // Only the separators change: day, month and four-digit year keep their order, so
        // 07/11/yyyy is sent as 07-11-yyyy. If parsing fails, appDate stays empty and the request
        // still goes out with an empty app_date.
        try {
            Date date = inputFormat.parse(selectedDate);

            appDate = apiFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the results request shows a progress dialog; the dialog is passed to the
        // MultiCallback along with this activity.
        LoadingDialog progressDialog = new LoadingDialog(17, false);
        progressDialog.show(this);

        RequestParams rp = BidInputUtils.createParams("env_type", "Prod");

        rp.put("app_key", AppPrefsUtils.getPrefs(GameResultActivity.this).getString("appKey", ""));
        rp.put("unique_token", AppPrefsUtils.getPrefs(GameResultActivity.this).getString("uniqueToken", ""));
        rp.put("app_date", appDate);

        Log.e("getResults", "app_date=" + appDate);

        String body = rp.toString();
        String encTime = BidInputUtils.getTimestamp(1000L);
        String sign = RequestSigner.sign(encTime, body);

        ApiClient.getInstance(GameResultActivity.this).service.fetchResults(encTime,
                sign, rp).enqueue(new MultiCallback(this,progressDialog,17,false));

    }


    @Override
    public void onClick(View v) {
        TextView selectedTextView;
        // Both the date text and the picker row lead here. The BankUpdateCallback is not kept, so
        // its constructor does all the work.
        if (v == dateText || v == datePicker) {
            selectedTextView = this.findViewById(R.id.date_text);
            new BankUpdateCallback(this, selectedTextView);

        }
    }
}
