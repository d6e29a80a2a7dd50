/*
 * Lists jackpot results for a chosen date. onCreate shows today's date in dd/MM/yyyy, the stored
 * wallet amount and an empty results list, and onStart then calls fetchResults with whatever date
 * the text view holds. fetchResults converts the shown date to the dd-MM-yyyy form the request
 * uses, shows a loading dialog and sends a signed getResults call to DispatchHolder. Taps on the
 * date text or its layout create a BankUpdateCallback with the date view, and a DateTextWatcher is
 * attached to that view.
 */
package com.torlavel.taraapp.kingjackpot;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;
import app.callbacks.BankUpdateCallback;
import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import app.jackpot.DateTextWatcher;

import listeners.ClickListener;

import api.ApiClient;

import adapters.JackpotResultAdapter;

import request.RequestParams;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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

import retrofit2.Call;

public class KingJackporResultActivity extends BaseActivity implements View.OnClickListener {
    public CardView backCard;
    public TextView titleText, dateText, walletText;
    public RecyclerView resultsList;
    public JackpotResultAdapter resultsAdapter;
    /**
     * Shared with the adapter by reference, so whatever is added to this list is what the adapter
     * holds.
     */
    public final ArrayList results = new ArrayList();

    public LinearLayout dateLayout;

    /**
     * Pattern of the text in dateText; fetchResults parses with this same pattern, so the two must
     * match.
     */
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Same day, month and year as the display pattern, with dashes in place of slashes, used for
     * the app_date request key.
     */
    public final SimpleDateFormat apiDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.jackpot_result_activity);

        titleText = findViewById(R.id.titleText);
        backCard = findViewById(R.id.backButton);

        resultsList = findViewById(R.id.bidsList);
        dateText = findViewById(R.id.date);
        dateLayout = findViewById(R.id.date_layout);
        walletText = findViewById(R.id.walletText);

        Date currentDate = Calendar.getInstance().getTime();
        String formattedDate = displayDateFormat.format(currentDate);


        dateText.setText(formattedDate);

        // Read directly from the named preference file; if the key is absent, the wallet shows
        // empty.
        String wallet = getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("wallet_amt", "");
        walletText.setText(wallet);
        titleText.setSelected(true);
        backCard.setOnClickListener(new ClickListener(14, this));

        resultsList.setLayoutManager(new LinearLayoutManager(this));

        resultsAdapter = new JackpotResultAdapter(this, results, "kingjackpot",1);

        resultsList.setAdapter(resultsAdapter);

        dateText.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        dateText.addTextChangedListener(new DateTextWatcher(this, 0));
    }

    /**
     * Takes the date as shown, so a value in dd/MM/yyyy becomes the same digits in dd-MM-yyyy.
     * Text that does not parse leaves formattedApiDate empty, and the request is still sent with
     * that value.
     */
    public final void fetchResults(String selectedInputDate) {
        String formattedApiDate = "";
        try {
            Date date = displayDateFormat.parse(selectedInputDate);
            formattedApiDate = apiDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        LoadingDialog loadingDialog = new LoadingDialog(Gravity.CENTER, false);

        loadingDialog.show(this);


        RequestParams internalObject2 = BidInputUtils.createParams("env_type", "Prod");
        internalObject2.put("app_key", AppPrefsUtils.getPrefs(KingJackporResultActivity.this).getString("appKey", ""));
        internalObject2.put("unique_token", AppPrefsUtils.getPrefs(KingJackporResultActivity.this).getString("uniqueToken", ""));
        internalObject2.put("app_date", formattedApiDate);

        String layerTwoJson = internalObject2.toString();
        String nonce = BidInputUtils.generateNonce(1000);
        String signature = RequestSigner.sign(nonce, layerTwoJson);

        Call<RequestParams> call = ApiClient.getInstance(KingJackporResultActivity.this).service.getResults(nonce, signature, internalObject2);
        // The dialog shown above travels with the call to DispatchHolder.
        call.enqueue(new DispatchHolder(this, loadingDialog, 9, false));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so returning to the screen reloads the results
        // for the date on display.
        fetchResults(dateText.getText().toString());
    }

    @Override
    public void onClick(View view) {
        // Both views lead to the same action; a click from any other view is ignored.
        if (view == dateText || view == dateLayout) {
            // The date view is looked up by id again; it is the same view already held in
            // dateText.
            new BankUpdateCallback(this, (TextView) findViewById(R.id.date));
        }
    }
}
