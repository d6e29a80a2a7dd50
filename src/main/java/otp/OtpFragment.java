/*
 * Runs the two-step phone login: sendOtp requests a code for the typed mobile, then login posts
 * the mobile plus the typed OTP. One onClick serves both buttons and tells them apart by view id.
 * The send reply goes to DispatchHolder and the login reply to this fragment. A successful login
 * copies session values into the prefs that later signed requests read (appKey, uniqueToken), then
 * hands over to LoginWithMpinActivity.
 */
package otp;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import actions.ActionCallback;

import api.ApiClient;

import app.callbacks.AppPrefsUtils;
import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import dialogs.AlertDialogBuilder;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.BidInputUtils;

/**
 * Mobile and OTP form of LoginActivity. sendOtp's reply (DispatchHolder kind 11) keeps the OTP in
 * otp; the login button sends the entered OTP once one was sent, then this class handles the login reply.
 */
public class OtpFragment extends Fragment implements View.OnClickListener, Callback {

    /**
     * Starts empty, so login is refused until a send reply has filled it.
     */
    public String otp = "";
    public EditText mobileInput, otpInput;
    public LoadingDialog loadingDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        mobileInput = view.findViewById(R.id.mobileInput);
        otpInput = view.findViewById(R.id.otpInput);
        view.findViewById(R.id.sendOtpButton).setOnClickListener(this);
        view.findViewById(R.id.loginButton).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        String mobile = mobileInput.getText().toString().trim();
        if (mobile.isEmpty()) {
            mobileInput.setError(requireActivity().getString(R.string.login_mobile_error));
            return;
        }
        boolean send = view.getId() == R.id.sendOtpButton;
        // The guard reads the stored otp, not otpInput, so the typed code may still be empty when
        // it is sent.
        if (!send && otp.isEmpty()) {
            otpInput.setError(requireActivity().getString(R.string.login_otp_error));
            return;
        }
        loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(requireActivity());
        // The body is env_type and mobile, plus otp for login; the nonce is in seconds and signs
        // this exact text.
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("mobile", mobile);
        if (!send) {
            params.put("otp", otpInput.getText().toString().trim());
        }
        String nonce = BidInputUtils.generateNonce(1000L);
        String signature = RequestSigner.sign(nonce, params.toString());
        if (send) {
            ApiClient.getInstance(requireActivity()).service.sendOtp(nonce, signature, params)
                    .enqueue(new DispatchHolder(this, loadingDialog, 11, false));
        } else {
            ApiClient.getInstance(requireActivity()).service.login(nonce, signature, params).enqueue(this);
        }
    }

    /** The login reply: stores the session prefs in pairs (pref key, reply key) and goes to MPIN. */
    @Override
    public final void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        loadingDialog.dismiss();
        AppCompatActivity activity = requireActivity();
        try {
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            // Only the exact text "false" is a rejection; any other status falls through to the
            // success path.
            if (reply.getString("status").equals("false")) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(reply.getString("msg"), "false");
                dialog.show(activity);
                dialog.listener = new ActionCallback(dialog, 12);
                return;
            }
            // Even slots are pref keys and odd slots are the reply keys they copy, e.g. i=0 stores
            // the reply's mobile as usermobile; 14 entries give 7 pairs.
            String[] keys = {"usermobile", "mobile", "uniqueToken", "unique_token", "userName", "user_name",
                    "appKey", "app_key", "minbitpoint", "min_bid_amount", "maxbitpoint", "max_bid_amount",
                    "withdraw_status", "withdraw_status"};
            for (int i = 0; i < keys.length; i += 2) {
                // A missing reply key throws mid-loop, leaving the earlier pairs already saved.
                AppPrefsUtils.putString(activity, keys[i], reply.getString(keys[i + 1]));
            }
            // finish removes the login screen, so Back from MPIN entry cannot return to it.
            activity.startActivity(new Intent(activity, LoginWithMpinActivity.class));
            activity.finish();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Also reached from onResponse for empty bodies; no message is shown on failure.
        loadingDialog.dismiss();
    }
}
