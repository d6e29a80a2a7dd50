/*
 * Shows a paged passbook list. onCreate first applies the saved language to the default locale and
 * the resources, then inflates the layout, checks the required views and binds them. It wires the
 * RecyclerView to a JackpotAdapter and attaches PassbookClickListener codes 0 to 3 to the back
 * button and three option views. Every onStart calls loadPassbook, which reads the start field on
 * each call and requests one window of entries with a signed request. onPause cancels pendingCall
 * only once it has been executed.
 */
package com.torlavel.taraapp.point;

import util.BidInputUtils;

import dialogs.DialogHolder;

import app.callbacks.AppPrefsUtils;
import app.callbacks.BankUpdateCallback;
import app.callbacks.LoadingDialog;

import adapters.JackpotAdapter;

import request.RequestParams;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.point.menu.PassbookClickListener;

import api.ApiClient;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

public class PassbookActivity extends BaseActivity {
    /**
     * Holds the root, back button, RecyclerView and three option views; its fields are cast back
     * to their view types when they are used.
     */
    public DialogHolder binding;
    public final ArrayList items = new ArrayList<>();
    public JackpotAdapter adapter;
    /**
     * Sent as the "end" parameter of each request.
     */
    public final int pageSize = 25;
    public boolean hasMore = true;
    /**
     * Offset sent as "start". "end" is always pageSize, not start plus pageSize: with start 50 the
     * request carries start=50 and end=25.
     */
    public int start = 0;
    public Call pendingCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the stored language, defaulting to the empty string, and writes the value back
        // under the same key.
        String savedLanguage = AppPrefsUtils.getPrefs(PassbookActivity.this).getString("language", "");
        AppPrefsUtils.putString(PassbookActivity.this, "language", savedLanguage);
        Locale locale = new Locale(savedLanguage);
        // The locale is set on the default and on the resources before the inflate below, so
        // strings resolved while inflating use the saved language. Moving this after the inflate
        // would leave the views in the previous language.
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        setContentView(R.layout.set_language);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = getLayoutInflater().inflate(R.layout.set_language, null, false);
        // Tracks the id reported if a required view is missing from the layout
        int missingId = R.id.backButton;
        // Unlike the fund history screen, backButton here is a CardView and backFrame is an
        // ImageView; the casts must match the set_language layout.
        CardView backButton = (CardView) ViewBindings.findChildViewById(view, R.id.backButton);
        if (backButton != null) {
            missingId = R.id.backFrame;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.backFrame) != null) {
                missingId = R.id.listContainer;
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.listContainer) != null) {
                    missingId = R.id.main;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.main) != null) {
                        missingId = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                        if (recyclerView != null) {
                            missingId = R.id.passbook_icon;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.passbook_icon) != null) {
                                missingId = R.id.passbook_next;
                                // passbook_next, passbook_previous and passbook_rotate are kept as
                                // firstOption, secondOption and thirdOption, in that order, for
                                // the binding.
                                LinearLayout firstOption = (LinearLayout) ViewBindings.findChildViewById(view, R.id.passbook_next);
                                if (firstOption != null) {
                                    missingId = R.id.passbook_previous;
                                    LinearLayout secondOption = (LinearLayout) ViewBindings.findChildViewById(view, R.id.passbook_previous);
                                    if (secondOption != null) {
                                        missingId = R.id.passbook_rotate;
                                        RelativeLayout thirdOption = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.passbook_rotate);
                                        if (thirdOption != null) {
                                            missingId = R.id.topLayout;
                                            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.topLayout) != null) {
                                                // Assumes the layout root is a ConstraintLayout; any
                                                // other root type throws a ClassCastException.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                // Listener codes follow the binding: backButton gets
                                                // 0, thirdOption (rotate) gets 1, firstOption (next)
                                                // gets 2, and secondOption (previous) gets 3.
                                                binding = new DialogHolder(root, backButton, recyclerView, firstOption, secondOption, thirdOption);
                                                setContentView(root);

                                                ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));

                                                // Mode 8 here, where the fund history screen uses 7;
                                                // the adapter shares the activity's items list by
                                                // reference.
                                                adapter = new JackpotAdapter(8);
                                                adapter.inflater = LayoutInflater.from(this);
                                                adapter.items = items;
                                                adapter.context = PassbookActivity.this;

                                                ((RecyclerView) binding.recyclerView).setAdapter(adapter);

                                                ((CardView) binding.backButton).setOnClickListener(new PassbookClickListener(PassbookActivity.this, 0));
                                                ((RelativeLayout) binding.thirdOption).setOnClickListener(new PassbookClickListener(PassbookActivity.this, 1));
                                                ((LinearLayout) binding.firstOption).setOnClickListener(new PassbookClickListener(PassbookActivity.this, 2));
                                                ((LinearLayout) binding.secondOption).setOnClickListener(new PassbookClickListener(PassbookActivity.this, 3));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last id checked before the chain exited, so the message names the
        // view that was not found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pendingCall != null) {
            if (pendingCall.isExecuted()) {
                pendingCall.cancel();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, so the current window is
        // requested again each time.
        loadPassbook();
    }

    public final void loadPassbook() {

        // The dialog is shown before the request and passed to BankUpdateCallback.
        LoadingDialog loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(PassbookActivity.this);

        RequestParams urlParams = BidInputUtils.newParams("env_type", "Prod");
        // Reads the "TARA567APP" preferences file directly in mode 0 (private) instead of going
        // through AppPrefsUtils.getPrefs. Missing values default to empty strings.
        urlParams.put("app_key", getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
        urlParams.put("unique_token", getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
        // The paging values are read from the fields at call time, so changing start before
        // calling loadPassbook moves the requested window.
        urlParams.putNumber("start", start);
        urlParams.putNumber("end", pageSize);
        // The params are serialised after every key has been added, and the signature covers this
        // text plus the nonce.
        String jsonData1 = urlParams.toString();
        String ts1 = BidInputUtils.generateNonce(1000L);
        String sign1 = RequestSigner.sign(ts1, jsonData1);
        Call call1 = ApiClient.getInstance(PassbookActivity.this).service.fetchPassbook(ts1, sign1, urlParams);
        // Enqueued asynchronously with callback code 14; loadPassbook returns before any response
        // arrives.
        call1.enqueue(new BankUpdateCallback(PassbookActivity.this, loadingDialog, 14, false));
    }
}
