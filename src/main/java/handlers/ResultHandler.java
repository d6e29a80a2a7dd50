/*
 * Turns the UPI app's result into either a deposit request or an alert. The response extra is
 * split into lower-cased keys, and only a status of success reaches sendDepositRequest. A
 * cancelled result, a missing extra or any other status re-enables the pay button and shows the
 * not-paid alert.
 */
package handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.point.AddPointActivity;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Kind 10: result of the UPI app chooser. The UPI app answers with a "response" extra such as
 * "txnId=..&responseCode=00&Status=SUCCESS&txnRef=..". Only a SUCCESS is sent on to addFund.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object owner;

    public ResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        AddPointActivity activity = (AddPointActivity) this.owner;
        Intent data = result.getData();
        String response = data == null ? null : data.getStringExtra("response");
        if (result.getResultCode() == Activity.RESULT_OK && response != null) {
            HashMap<String, String> details = new HashMap<>();
            for (String pair : response.split("&")) {
                // Limit 2 keeps any '=' inside a value, and a pair without '=' maps to an empty
                // string, so 'Status=SUCCESS' gives status mapped to SUCCESS.
                String[] parts = pair.split("=", 2);
                details.put(parts[0].toLowerCase(Locale.US), parts.length > 1 ? parts[1] : "");
            }
            if ("success".equalsIgnoreCase(details.get("status"))) {
                // The reference falls back to the activity's orderId when the app sends no txnRef,
                // and the whole parsed map goes along as JSON.
                activity.sendDepositRequest(activity.amount, details.containsKey("txnref") ? details.get("txnref") : activity.orderId, new JSONObject(details));
                return;
            }
        }
        activity.payButton.setEnabled(true);
        new AlertDialog.Builder(activity).setTitle("ALERT").setMessage(R.string.wallet_upi_not_paid).setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).show();
    }
}
