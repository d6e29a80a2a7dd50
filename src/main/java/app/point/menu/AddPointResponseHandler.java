/*
 * Receives Retrofit responses for the add-points screen, and type decides how the JSON body is
 * read: bank details and UPI status (0), video link (1), wallet balance (2), deposit limits (3),
 * and payment gateways for any other value. Each branch rebuilds a JSONObject from the body's
 * string form and updates fields and view visibility on AddPointActivity. Every branch then
 * finishes by copying the stored wallet_amt preference into walletText. Any JSONException is
 * rethrown unchecked. AddPointClickListener reads the values set here (upiId, minAmount, maxAmount
 * and the AppPrefsUtils gateway keys) when a payment starts.
 */
package app.point.menu;

import request.RequestParams;

import app.callbacks.AppPrefsUtils;

import android.view.View;

import com.torlavel.taraapp.point.AddPointActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class AddPointResponseHandler implements Callback {
    /**
     * Chooses the branch in onResponse: 0 to 3 have their own case, and all other values parse
     * gateway details.
     */
    public final int type;
    public final AddPointActivity activity;

    public AddPointResponseHandler(AddPointActivity addPointActivity, int type) {
        this.type = type;
        this.activity = addPointActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A null body is passed to onFailure wrapped in an HttpException built from the response,
        // so no branch below needs a null check.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        switch (this.type) {
            case 0:
                try {
                    // The body is cast to RequestParams and reparsed from its string form, then
                    // read with org.json getters, which throw JSONException when a key is missing.
                    JSONObject json = new JSONObject(((RequestParams) response.body()).toString());
                    // Only a status equal to the string "true" yields the bank_details array; any
                    // other status loops zero times and goes straight to the wallet update.
                    JSONArray bankDetails = json.getString("status").equals("true") ? json.getJSONArray("bank_details") : new JSONArray();
                    for (int index = 0; index < bankDetails.length(); index++) {
                        JSONObject bankDetail = bankDetails.getJSONObject(index);
                        // Each entry must contain all of these keys, because getString throws
                        // JSONException for a missing one and the catch turns it into a
                        // RuntimeException.
                        bankDetail.getString("ac_holder_name");
                        bankDetail.getString("account_number");
                        bankDetail.getString("ifsc_code");
                        bankDetail.getString("upi_payment_id");
                        bankDetail.getString("google_upi_payment_id");
                        bankDetail.getString("phonepay_upi_payment_id");
                        AddPointActivity addPointActivity = this.activity;
                        // When there are several entries, later ones overwrite upiId and
                        // upiStatus, so the last entry decides the UPI button.
                        addPointActivity.upiId = bankDetail.getString("upi_payment_id");
                        int upiStatus = bankDetail.getInt("status");
                        addPointActivity.upiStatus = upiStatus;
                        if (upiStatus == 0) {
                            addPointActivity.upiView.setVisibility(View.GONE);
                        } else {
                            addPointActivity.upiView.setVisibility(View.VISIBLE);
                        }
                        // The razorpayStatus and imbStatus values stored by the gateway branch are
                        // reapplied here, so all three buttons match the known statuses whichever
                        // response arrives first.
                        if (addPointActivity.razorpayStatus == 0) {
                            addPointActivity.razorpayView.setVisibility(View.GONE);
                        } else {
                            addPointActivity.razorpayView.setVisibility(View.VISIBLE);
                        }
                        if (addPointActivity.imbStatus == 0) {
                            addPointActivity.imbView.setVisibility(View.GONE);
                        } else {
                            addPointActivity.imbView.setVisibility(View.VISIBLE);
                        }
                    }
                    json.getString("status").equals("false");
                    AddPointActivity addPointActivity = this.activity;
                    // The wallet text always comes from the stored wallet_amt preference, never
                    // from this response.
                    addPointActivity.walletText.setText(AppPrefsUtils.getString(addPointActivity, "wallet_amt"));
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 1:
                try {
                    JSONObject json = new JSONObject(((RequestParams) response.body()).toString());
                    AddPointActivity addPointActivity = this.activity;
                    // isNull is true for an absent or JSON-null video_link; in that case the video
                    // view is hidden and videoLink keeps its earlier value, which
                    // AddPointClickListener's default case then checks.
                    if (!json.isNull("video_link")) {
                        addPointActivity.videoLink = json.getString("video_link").toString();
                    } else {
                        addPointActivity.videoView.setVisibility(View.GONE);
                    }
                    AddPointActivity walletActivity = this.activity;
                    walletActivity.walletText.setText(AppPrefsUtils.getString(walletActivity, "wallet_amt"));
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 2:
                try {
                    JSONObject json = new JSONObject(((RequestParams) response.body()).toString());
                    // Only a true status saves the new wallet_amt. walletText is refreshed from
                    // the preference either way, so a non-true status shows the previous balance.
                    if (json.getString("status").equals("true")) {
                        AddPointActivity addPointActivity = this.activity;
                        AppPrefsUtils.putString(addPointActivity, "wallet_amt", json.getString("wallet_amt"));
                    }
                    AddPointActivity walletActivity = this.activity;
                    walletActivity.walletText.setText(AppPrefsUtils.getString(walletActivity, "wallet_amt"));
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 3:
                try {
                    JSONObject json = new JSONObject(((RequestParams) response.body()).toString());
                    AddPointActivity addPointActivity = this.activity;
                    if (json.getString("status").equals("true")) {
                        // min_amt and max_amt go through get and toString, so both JSON numbers
                        // and numeric strings parse; for example "100" gives 100. On a non-true
                        // status the limits keep their earlier values.
                        addPointActivity.minAmount = Integer.parseInt(json.get("min_amt").toString());
                        this.activity.maxAmount = Integer.parseInt(json.get("max_amt").toString());
                    }
                    AddPointActivity walletActivity = this.activity;
                    walletActivity.walletText.setText(AppPrefsUtils.getString(walletActivity, "wallet_amt"));
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                try {
                    JSONObject json = new JSONObject(((RequestParams) response.body()).toString());
                    // Every type other than 0 to 3 lands here, and paymentGateway_details is read
                    // only when status is "true".
                    JSONArray gateways = json.getString("status").equals("true") ? json.getJSONArray("paymentGateway_details") : new JSONArray();
                    for (int index = 0; index < gateways.length(); index++) {
                        JSONObject gateway = gateways.getJSONObject(index);
                        String gatewayName = gateway.getString("gateway_name");
                        // Gateways are matched by exact gateway_name. A status of 0 hides the
                        // button and leaves the stored keys untouched; any other status saves the
                        // key and success URL into AppPrefsUtils statics before showing the
                        // button.
                        if (gatewayName.equals("Imbpay")) {
                            AddPointActivity addPointActivity = this.activity;
                            int status = gateway.getInt("status");
                            addPointActivity.imbStatus = status;
                            if (status == 0) {
                                addPointActivity.imbView.setVisibility(View.GONE);
                            } else {
                                AppPrefsUtils.imbGatewayKey = gateway.getString("gatewaykey");
                                AppPrefsUtils.imbSuccessUrl = gateway.getString("successweburl");
                                addPointActivity.imbView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (gatewayName.equals("Razorpay")) {
                            AddPointActivity addPointActivity = this.activity;
                            int status = gateway.getInt("status");
                            addPointActivity.razorpayStatus = status;
                            if (status == 0) {
                                addPointActivity.razorpayView.setVisibility(View.GONE);
                            } else {
                                // AddPointClickListener uses these three values for Basic auth,
                                // and PaymentWebViewClient compares page URLs against the success
                                // URL.
                                AppPrefsUtils.razorpayGatewayKey = gateway.getString("gatewaykey");
                                AppPrefsUtils.razorpayGatewayApi = gateway.getString("gatewayapi");
                                AppPrefsUtils.razorpaySuccessUrl = gateway.getString("successweburl");
                                addPointActivity.razorpayView.setVisibility(View.VISIBLE);
                            }
                        }
                        // UPI visibility is reapplied from upiStatus on every entry, so it stays
                        // in line with what the bank-details branch stored.
                        if (this.activity.upiStatus == 0) {
                            this.activity.upiView.setVisibility(View.GONE);
                        } else {
                            this.activity.upiView.setVisibility(View.VISIBLE);
                        }
                    }
                    json.getString("status").equals("false");
                    AddPointActivity walletActivity = this.activity;
                    walletActivity.walletText.setText(AppPrefsUtils.getString(walletActivity, "wallet_amt"));
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    private final void onBankDetailsFailure(Call call, Throwable throwable) {
    }

    private final void onVideoLinkFailure(Call call, Throwable throwable) {
    }

    private final void onWalletFailure(Call call, Throwable throwable) {
    }

    private final void onLimitsFailure(Call call, Throwable throwable) {
    }

    private final void onGatewayFailure(Call call, Throwable throwable) {
    }
}
