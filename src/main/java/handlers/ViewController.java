/*
 * Fills the contact screen from the contact-details reply. Phone, email and address are stored on
 * the activity, where the action icons read them, and are shown together in bodyView. A failure
 * status shows the server message there instead, and a missing body or network failure shows the
 * network error text.
 */
package handlers;

import com.torlavel.taraapp.ContactUsActivity;
import com.torlavel.taraapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The getContactDetails reply of ContactUsActivity (kind 24, the only one built): fills phone,
 * email and address and shows them in bodyView.
 */
public final class ViewController implements Callback {

    public final ContactUsActivity activity;

    public ViewController(int kind, ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            if (!reply.getString("status").equals("true")) {
                activity.bodyView.setText(reply.getString("msg"));
                return;
            }
            activity.phone = reply.getString("mobile_no");
            activity.email = reply.getString("email");
            activity.address = reply.getString("address");
            // The '+' is added because the number arrives without one. The address comes first,
            // then a blank line, then the phone and the email on their own lines.
            activity.bodyView.setText(activity.address + "\n\n+" + activity.phone + "\n" + activity.email);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        activity.bodyView.setText(R.string.home_network_error);
    }
}
