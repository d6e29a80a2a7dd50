/*
 * Lists the user's bank change history in a RecyclerView. onCreate inflates the layout by hand and
 * checks that each required view exists. It then builds a HistoryBinding and attaches a
 * JackpotAdapter of type 5 that shares the activity's items list. onStart fetches the history with
 * a signed request each time the screen becomes visible and passes the reply to a LoadingDialog
 * callback. onPause cancels activeCall if it has been executed.
 */
package com.torlavel.taraapp.point;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;

import app.callbacks.LoadingDialog;

import adapters.JackpotAdapter;

import request.RequestParams;

import bindings.HistoryBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import listeners.ClickListener;

import java.util.ArrayList;

import retrofit2.Call;

import api.ApiClient;

public class BankChangesHistoryActiviy extends BaseActivity {
    /**
     * Holds the same list instance as items, so rows added to items appear once the adapter is
     * notified.
     */
    public JackpotAdapter adapter;
    /**
     * Read only in onPause, where it is cancelled after it has been executed.
     */
    public Call activeCall;

    public HistoryBinding binding;
    /**
     * Final and passed by reference to the adapter; it must be changed in place, never replaced.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is the window's full-screen flag, given as both value and mask.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_bank_changes_history);
        // The content view set just above is replaced further down by this separately inflated
        // tree, which the binding holds.
        View inflate = getLayoutInflater().inflate(R.layout.activity_bank_changes_history, (ViewGroup) null, false);
        // Each required view is looked up in turn; the first missing one is reported
        int missingId = R.id.backButton;
        // Here the back button is looked up as an ImageView, and backFrame below as a CardView.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.backButton);
        // Example: if R.id.main is absent, the chain stops with missingId holding R.id.main, and
        // the exception names that resource.
        if (imageView != null) {
            missingId = R.id.backFrame;
            if (((CardView) ViewBindings.findChildViewById(inflate, R.id.backFrame)) != null) {
                missingId = R.id.listContainer;
                if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.listContainer)) != null) {
                    missingId = R.id.main;
                    if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.main)) != null) {
                        missingId = R.id.titleView;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleView);
                        if (textView != null) {
                            missingId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
                            if (recyclerView != null) {
                                missingId = R.id.topLayout;
                                if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.topLayout)) != null) {
                                    // The inflated root is cast to ConstraintLayout, so the
                                    // layout's root element must be one.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    this.binding = new HistoryBinding(constraintLayout, imageView, textView, recyclerView);
                                    setContentView(constraintLayout);
                                    // Puts the title in the selected state, which a TextView needs
                                    // before a marquee can scroll.
                                    this.binding.titleView.setSelected(true);
                                    this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                    ArrayList arrayList = this.items;
                                    JackpotAdapter jackpotAdapterNew = new JackpotAdapter(5);
                                    jackpotAdapterNew.inflater = LayoutInflater.from(this);
                                    jackpotAdapterNew.items = arrayList;
                                    jackpotAdapterNew.owner = this;
                                    this.adapter = jackpotAdapterNew;
                                    this.binding.recyclerView.setAdapter(jackpotAdapterNew);
                                    // The back view is the ImageView from the binding, wired to
                                    // ClickListener mode 19.
                                    this.binding.backView.setOnClickListener(new ClickListener(19, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null, and it reports the first id
        // that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        Call call = this.activeCall;
        // isExecuted is true once the call has been enqueued or run, and cancel then stops a
        // request still in flight.
        if (call != null && call.isExecuted()) {
            this.activeCall.cancel();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each onStart shows a new dialog and hands it to the reply callback below.
        LoadingDialog loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(this);
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.add("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.add("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        String body = params.toString();
        String timestamp = BidInputUtils.timestamp(1000L);
        // The signature covers the timestamp and the serialised body built from all three params.
        String signature = RequestSigner.sign(timestamp, body);
        // The reply goes to a LoadingDialog built with the activity, mode 13 and the shown dialog.
        // Enqueue returns at once.
        ApiClient.getInstance(this).service.fetchBankChangeHistory(timestamp, signature, params).enqueue(new LoadingDialog(this, 13, loadingDialog));
    }
}
