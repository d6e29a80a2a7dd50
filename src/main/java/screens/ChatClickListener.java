/*
 * Handles ChatActivity's two buttons by kind: 0 goes back, and any other value posts the trimmed
 * message, signed, to sendTicketMessage for the activity's ticketId.
 */
package screens;

import android.view.View;

import api.ApiClient;

import app.callbacks.AppPrefsUtils;

import com.torlavel.taraapp.apppages.ChatActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import request.RequestParams;

import util.BidInputUtils;

/**
 * ChatActivity's buttons: 0 back, 1 send the typed message (ChatResponseCallback kind 1 reloads).
 */
public final class ChatClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    public final int kind;

    public ChatClickListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
            return;
        }
        String message = activity.messageInput.getText().toString().trim();
        // A blank message is dropped silently, with no request and no error shown.
        if (message.isEmpty()) {
            return;
        }
        // Session values come from the prefs saved at login; missing ones are sent as empty
        // strings.
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getPrefs(activity).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(activity).getString("uniqueToken", ""));
        params.put("ticket_id", activity.ticketId);
        params.put("message", message);
        String nonce = BidInputUtils.generateNonce(1000L);
        String signature = RequestSigner.sign(nonce, params.toString());
        // No input is cleared here; ChatResponseCallback kind 1 clears it only when the server
        // accepts.
        ApiClient.getInstance(activity).service.sendTicketMessage(nonce, signature, params)
                .enqueue(new ChatResponseCallback(activity, 1));
    }
}
