/*
 * Shows a full-screen list of fund history entries. onCreate inflates the layout, checks that each
 * required view is present, builds the binding and attaches a JackpotAdapter to the RecyclerView.
 * The adapter is given the same items list object the activity owns. onStart runs on every start
 * of the activity: it shows a loading dialog and sends a signed request, and the callback receives
 * the activity and that dialog. onPause cancels pendingCall only when the field holds a call that
 * has already been executed.
 */
package com.torlavel.taraapp.point;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;
import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import adapters.JackpotAdapter;

import request.RequestParams;

import bindings.FundWithdrawBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import api.ApiClient;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import listeners.ClickListener;

import java.util.ArrayList;

import retrofit2.Call;

public class FundWithdrawHistory extends BaseActivity {

    /**
     * Assigned only after every required view lookup succeeds, so it stays null when onCreate
     * throws.
     */
    public FundWithdrawBinding binding;
    /**
     * Raw list that the adapter receives by reference, so entries added here are the ones the
     * adapter sees.
     */
    public final ArrayList items = new ArrayList<>();
    public JackpotAdapter adapter;
    /**
     * Read in onPause, which cancels it once it has been executed.
     */
    public Call pendingCall;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fund_withdraw);
        // Inflates with no parent and attachToRoot false, which gives a detached tree; its root
        // becomes the content view only after validation passes.
        View view = getLayoutInflater().inflate(R.layout.fund_withdraw, null, false);
        // Tracks the id reported if a required view is missing from the layout
        int missingId = R.id.backButton;
        // Before each lookup, missingId is set to the id about to be checked, so a failed lookup
        // falls through to the throw naming that view. For example, if titleView is absent,
        // missingId is R.id.titleView when the chain exits.
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, R.id.backButton);
        if (backButton != null) {
            missingId = R.id.backFrame;
            // backFrame, listContainer, main and topLayout are only checked for presence and are
            // not kept in the binding.
            if ((CardView) ViewBindings.findChildViewById(view, R.id.backFrame) != null) {
                missingId = R.id.listContainer;
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.listContainer) != null) {
                    missingId = R.id.main;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.main) != null) {
                        missingId = R.id.titleView;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.titleView);
                        if (titleView != null) {
                            missingId = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                            if (recyclerView != null) {
                                missingId = R.id.topLayout;
                                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.topLayout) != null) {
                                    // Assumes the root of fund_withdraw is a ConstraintLayout; any
                                    // other root type fails here with a ClassCastException.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    binding = new FundWithdrawBinding(root, backButton, titleView, recyclerView);
                                    setContentView(root);

                                    // The selected state lets a TextView marquee-scroll when its
                                    // layout sets marquee ellipsizing.
                                    binding.titleView.setSelected(true);
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

                                    // The adapter is built with mode 7, then given its inflater,
                                    // list and context through field assignment before it is
                                    // attached.
                                    adapter = new JackpotAdapter(7);
                                    adapter.inflater = LayoutInflater.from(this);
                                    adapter.items = items;
                                    adapter.context = FundWithdrawHistory.this;
                                    binding.recyclerView.setAdapter(adapter);

                                    binding.backButton.setOnClickListener(new ClickListener(21, FundWithdrawHistory.this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/name" form, so the message identifies the
        // exact view that is missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog is shown before the request is sent and is handed to the callback along with
        // the activity.
        LoadingDialog loadingDialog2 = new LoadingDialog(17, false);
        loadingDialog2.show(FundWithdrawHistory.this);
        // Preference values default to the empty string when they are unset, so the request is
        // still sent without stored credentials.
        RequestParams urlParams = BidInputUtils.newParams("env_type", "Prod");
        urlParams.put("app_key", AppPrefsUtils.getPrefs(FundWithdrawHistory.this).getString("appKey", ""));
        urlParams.put("unique_token", AppPrefsUtils.getPrefs(FundWithdrawHistory.this).getString("uniqueToken", ""));
        // The JSON text is captured here and the signature is computed over it with the nonce. A
        // key added to urlParams after this line would be sent but would not be part of the signed
        // data.
        String jsonData = urlParams.toString();
        String ts = BidInputUtils.generateNonce(1000L);
        String sign = RequestSigner.sign(ts, jsonData);
        Call call = ApiClient.getInstance(FundWithdrawHistory.this).service.fetchFundHistory(ts, sign, urlParams);
        // enqueue runs the call asynchronously; onStart returns immediately, before any response
        // arrives.
        call.enqueue(new DispatchHolder(FundWithdrawHistory.this, loadingDialog2, 14, false));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pendingCall != null) {
            // isExecuted becomes true once a call has been enqueued or executed, so a call that
            // was never sent is left alone.
            if (pendingCall.isExecuted()) {
                pendingCall.cancel();
            }
        }
    }
}
