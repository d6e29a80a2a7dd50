/*
 * Validates a new four-character MPIN typed twice, posts it signed to changeMpin with the stored
 * session prefs, and shows the server's reply in a dialog. onClick opens a LoadingDialog that
 * onResponse or onFailure must dismiss. The fragment is its own Retrofit callback, so both reply
 * paths share loadingDialog and the input fields.
 */
package mpin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import api.ApiClient;

import app.callbacks.AppPrefsUtils;
import app.callbacks.LoadingDialog;
import app.callbacks.MultiCallback;

import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.RequestSigner;

import dialogs.AlertDialogBuilder;

import holders.BindingHolder;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.BidInputUtils;

/**
 * Change-MPIN page of the drawer. The changeMpin reply shows the server's msg; its OK goes to
 * MultiCallback.onStatusTrue, which reaches these fields through a BindingHolder.
 */
public class MpinLayoutBinding extends Fragment implements View.OnClickListener, Callback {

    /**
     * Both inputs are set in onCreateView and must exist before onClick reads them.
     */
    public EditText mpinField, confirmField;
    public LoadingDialog loadingDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mpin, container, false);
        mpinField = view.findViewById(R.id.mpinField);
        confirmField = view.findViewById(R.id.confirmField);
        view.findViewById(R.id.changeMpinButton).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        // Only the trimmed length is checked, so "12ab" passes and " 1234 " counts as 4.
        String mpin = mpinField.getText().toString().trim();
        if (mpin.length() != 4) {
            mpinField.setError(requireActivity().getString(R.string.mpin_length_error));
            return;
        }
        // Confirmation compares trimmed texts, so surrounding spaces never cause a mismatch.
        if (!mpin.equals(confirmField.getText().toString().trim())) {
            confirmField.setError(requireActivity().getString(R.string.mpin_confirm_error));
            return;
        }
        loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(requireActivity());
        // Key order here fixes the JSON text that is signed, because RequestParams keeps insertion
        // order; an absent pref is sent as an empty string.
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getPrefs(requireActivity()).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(requireActivity()).getString("uniqueToken", ""));
        params.put("mpin", mpin);
        String nonce = BidInputUtils.generateNonce(1000L);
        // The signature covers this exact body text, so params must not change after signing.
        String signature = RequestSigner.sign(nonce, params.toString());
        ApiClient.getInstance(requireActivity()).service.changeMpin(nonce, signature, params).enqueue(this);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit leaves the body null for non-2xx replies; routing them to onFailure still
        // dismisses the dialog.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        loadingDialog.dismiss();
        try {
            // A reply lacking msg or status throws here and is rethrown unchecked, after the
            // loading dialog is already gone.
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            AlertDialogBuilder dialog = new AlertDialogBuilder(reply.getString("msg"), reply.getString("status"));
            dialog.show(requireActivity());
            // This fragment goes in as the binding that onStatusTrue clears.
            dialog.listener = new MultiCallback(dialog, 8, new BindingHolder(this, null, null, null));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        loadingDialog.dismiss();
    }
}
