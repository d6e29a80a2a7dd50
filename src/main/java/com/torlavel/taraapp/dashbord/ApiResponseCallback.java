/*
 * Handles the replies to MainActivity's signed requests, with the branch chosen by the index given
 * at construction: 0 for contact info, 1 for wallet balance, 2 for support data. Each body is
 * parsed as JSON from its toString and written into preferences through AppPrefsUtils or into
 * MainActivity's public fields. A null body is sent to onFailure with an HttpException. The
 * failure handlers are empty, so a failed call leaves the stored values as they were. A malformed
 * or incomplete JSON reply is rethrown as a RuntimeException.
 */
package com.torlavel.taraapp.dashbord;

import androidx.annotation.NonNull;

import app.callbacks.AppPrefsUtils;

import screens.SupportItem;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ApiResponseCallback implements Callback {
    /**
     * Selects the branch in both onResponse and onFailure; MainActivity passes 0, 1 or 2.
     */
    public final int index;
    public final MainActivity activity;

    public ApiResponseCallback(MainActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    private void ignoreContactFailure(Call call, Throwable t) {
    }

    private void ignoreWalletFailure(Call call, Throwable t) {
    }

    private void ignoreSupportFailure(Call call, Throwable t) {
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull Throwable t) {
        switch(this.index) {
            case 0:
                ignoreContactFailure(call, t);
            case 1:
                ignoreWalletFailure(call, t);
            case 2:
                ignoreSupportFailure(call, t);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Under Retrofit a non-successful response has a null body, so it is treated as a failure
        // before any parsing.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        MainActivity mainActivity;
        switch(this.index) {
        case 0:
            mainActivity = this.activity;

            try {
                // Each getString throws when its key is absent, so a reply missing a later key
                // stops partway, after the earlier numbers are already stored.
                AppPrefsUtils.putString(mainActivity, "adminmobile", new JSONObject(response.body().toString()).getString("mobile_no"));
                AppPrefsUtils.putString(mainActivity, "whatsapp_no1", new JSONObject(response.body().toString()).getString("whatsapp_no1"));
                AppPrefsUtils.putString(mainActivity, "whatsapp_no2", new JSONObject(response.body().toString()).getString("whatsapp_no2"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            break;
        case 1:
            try {
                JSONObject obj = new JSONObject(response.body().toString());
                // Only status "true" updates the stored balance. Otherwise the label below still
                // shows the last stored value.
                if (obj.getString("status").equals("true")) {
                    mainActivity = this.activity;
                    AppPrefsUtils.putString(mainActivity, "wallet_amt", obj.getString("wallet_amt"));
                }

                mainActivity = this.activity;
                // The label reads the value back from preferences instead of from obj, so both
                // outcomes display the same source.
                mainActivity.walletText.setText(AppPrefsUtils.getString(mainActivity, "wallet_amt"));
            } catch (JSONException walletError) {
                throw new RuntimeException(walletError);
            }
            break;
        // Any index other than 0 or 1 lands here, which is how index 2 gets the support-data
        // handling.
        default:
            mainActivity = this.activity;

            try {
                JSONObject supportJson = new JSONObject(response.body().toString());
                if (supportJson.getString("status").equals("true")) {
                    // The list is cleared only on a "true" status, so any other reply keeps the
                    // previous list.
                    mainActivity.supportItems.clear();
                    mainActivity.supportData = supportJson.getJSONArray("support_data");


                    // A JSONException on entry i leaves entries 0 to i-1 already added and skips
                    // the rest.
                    for (int i = 0; i < mainActivity.supportData.length(); i++) {
                        JSONObject data = mainActivity.supportData.getJSONObject(i);

                        SupportItem item = new SupportItem();
                        item.id = data.getString("ques_id");
                        item.title = data.getString("ques_title");
                        item.answer = data.getString("ques_ans");
                        // insert_date is required but not stored
                        data.getString("insert_date");

                        mainActivity.supportItems.add(item);
                    }
                }
            } catch (JSONException supportError) {
                throw new RuntimeException(supportError);
            }

        }

    }
}
