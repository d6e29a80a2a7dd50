/*
 * One class plays three roles chosen by kind: the submit button (0), the back button (1) and the
 * Retrofit callback for submitIdea (2). Submitting disables the button until a reply or a failure
 * re-enables it, so only one idea is in flight at a time. Every outcome ends in an
 * AlertDialogBuilder dialog.
 */
package screens;

import android.view.View;

import api.ApiClient;

import app.callbacks.AppPrefsUtils;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.apppages.SublitIdeaActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import dialogs.AlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.BidInputUtils;

/**
 * SublitIdeaActivity: kind 0 submits the idea (kind 2 is the submitIdea reply), 1 is back.
 */
public final class IdeaClickListener implements View.OnClickListener, Callback {

    public final SublitIdeaActivity activity;
    public final int kind;

    public IdeaClickListener(SublitIdeaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            activity.onBackPressed();
            return;
        }
        // An all-blank idea is rejected before anything is sent or disabled.
        String idea = activity.ideaInput.getText().toString().trim();
        if (idea.isEmpty()) {
            activity.ideaInput.setError(activity.getString(R.string.idea_empty_error));
            return;
        }
        activity.submitButton.setEnabled(false);
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getPrefs(activity).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(activity).getString("uniqueToken", ""));
        params.put("idea", idea);
        String nonce = BidInputUtils.generateNonce(1000L);
        String signature = RequestSigner.sign(nonce, params.toString());
        // A fresh instance with kind 2 receives the reply, keeping this click listener separate
        // from the callback.
        ApiClient.getInstance(activity).service.submitIdea(nonce, signature, params)
                .enqueue(new IdeaClickListener(activity, 2));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Non-2xx replies arrive with a null body and are shown as the network error dialog.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        activity.submitButton.setEnabled(true);
        try {
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            // The input is cleared only on success, so a rejected idea stays editable; the dialog
            // shows msg either way.
            if (reply.getString("status").equals("true")) {
                activity.ideaInput.setText("");
            }
            new AlertDialogBuilder(reply.getString("msg"), reply.getString("status")).show(activity);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Re-enabling here matters because this is the only way back for failed or empty replies.
        activity.submitButton.setEnabled(true);
        new AlertDialogBuilder(activity.getString(R.string.home_network_error), "false").show(activity);
    }
}
