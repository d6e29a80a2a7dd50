/*
 * Parses ChatActivity's replies and branches on kind. Send replies either clear the input or flag
 * it with an error, and chat replies replace the message list and notify the adapter. Non-2xx
 * replies reach onFailure, which touches only the send input.
 */
package screens;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.apppages.ChatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * ChatActivity's replies: kind 0 getTicketChat refills messages (one JSONObject per chat entry:
 * message, sender, insert_date); kind 1 sendTicketMessage clears the input and reloads.
 */
public final class ChatResponseCallback implements Callback {

    public final ChatActivity activity;
    public final int kind;

    public ChatResponseCallback(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            // Only the exact text "true" counts as success; anything else takes the failure
            // branch.
            boolean ok = reply.getString("status").equals("true");
            if (kind == 1) {
                if (ok) {
                    activity.messageInput.setText("");
                    activity.fetchMessages();
                } else {
                    // The server's msg becomes the input's error, leaving the typed text in place
                    // for a retry.
                    activity.messageInput.setError(reply.getString("msg"));
                }
                return;
            }
            if (ok) {
                JSONArray chat = reply.getJSONArray("chat");
                // Clearing first replaces the whole list, so an empty chat array empties the
                // screen; a false status keeps the old list.
                activity.messages.clear();
                for (int i = 0; i < chat.length(); i++) {
                    activity.messages.add(chat.getJSONObject(i));
                }
                activity.messageAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Missing status, msg or chat keys surface as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // A failed poll is retried by the next one; only a failed send is reported.
        if (kind == 1) {
            activity.messageInput.setError(activity.getString(R.string.home_network_error));
        }
    }
}
