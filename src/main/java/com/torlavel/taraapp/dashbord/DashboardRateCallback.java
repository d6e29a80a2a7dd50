/*
 * Turns a rate reply into text on a DashboardFragment's views. The mode chosen at construction
 * picks the target: 0 fills the nine first-set views, and any other value fills the four views
 * with the 2 suffix. A missing body or a JSON error goes to onFailure, which does nothing, so the
 * views stay as they were.
 */
package com.torlavel.taraapp.dashbord;

import request.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class DashboardRateCallback implements Callback<RequestParams> {
    public final DashboardFragment fragment;
    /**
     * Any value other than 0 takes the second branch, so 1 is not the only value that reaches it.
     */
    public final int mode; // 0 → game rates, 1 → second rate set

    public DashboardRateCallback(DashboardFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Call<RequestParams> call, Response<RequestParams> response) {
        // A reply without a body, for example one with an error status, is reported as an
        // HttpException built from the response.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        if (mode == 0) {

            try {
                JSONObject obj = new JSONObject(response.body().toString());

                // Views change only when status is exactly the string "true". A missing key throws
                // JSONException, which is handled as a failure.
                if (obj.getString("status").equals("true")) {

                    JSONArray gamerate = obj.getJSONArray("game_rates");

                    // Each array entry overwrites the same views, so with entries A then B the
                    // views end up showing B, and an empty array changes nothing. If a key is
                    // missing partway through, the views set before it keep their new text.
                    for (int i = 0; i < gamerate.length(); i++) {

                        JSONObject dataobj = gamerate.getJSONObject(i);

                        fragment.singleDigitText.setText(dataobj.getString("single_digit_val_2"));
                        fragment.jodiDigitText.setText(dataobj.getString("jodi_digit_val_2"));
                        fragment.redBracketText.setText(dataobj.getString("red_bracket_val_2"));
                        fragment.singlePanaText.setText(dataobj.getString("single_pana_val_2"));
                        fragment.doublePanaText.setText(dataobj.getString("double_pana_val_2"));
                        fragment.triplePanaText.setText(dataobj.getString("tripple_pana_val_2"));
                        fragment.halfSangamOpenText.setText(dataobj.getString("half_sangam_val_2"));
                        fragment.halfSangamCloseText.setText(dataobj.getString("half_sangam_val_2"));
                        fragment.fullSangamText.setText(dataobj.getString("full_sangam_val_2"));
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is a failure: the views keep what they had already been given.
                onFailure(call, e);
            }
        } else {
            try {
                JSONObject obj = new JSONObject(response.body().toString());

                if (obj.getString("status").equals("true")) {

                    JSONArray gamerate = obj.getJSONArray("game_rates");

                    // Same loop as mode 0 but with only four views; the entry's other keys are
                    // ignored here.
                    for (int i = 0; i < gamerate.length(); i++) {

                        JSONObject dataobj = gamerate.getJSONObject(i);

                        fragment.singleDigitText2.setText(dataobj.getString("single_digit_val_2"));
                        fragment.singlePanaText2.setText(dataobj.getString("single_pana_val_2"));
                        fragment.doublePanaText2.setText(dataobj.getString("double_pana_val_2"));
                        fragment.triplePanaText2.setText(dataobj.getString("tripple_pana_val_2"));
                    }
                }
            } catch (JSONException e) {
                onFailure(call, e);
            }
        }
    }

    @Override
    public final void onFailure(Call<RequestParams> call, Throwable t) {
    }
}
