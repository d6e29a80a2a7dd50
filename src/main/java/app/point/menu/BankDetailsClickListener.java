/*
 * Handles taps on the bank-details screen: type 0 goes back, 1 swaps the saved-bank list for the
 * entry form, and any other value validates the form and submits it. Validation runs as nested
 * checks on holder name, account number and IFSC, then bank name and branch. It sets an error on
 * the first failing field and returns. When every check passes, the form values and stored app
 * credentials go into a signed request, and BankUpdateCallback handles the reply.
 */
package app.point.menu;

import app.callbacks.AppPrefsUtils;
import app.callbacks.BankUpdateCallback;
import app.callbacks.LoadingDialog;

import util.BidInputUtils;

import request.RequestParams;

import android.view.View;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.point.AddbankDetailsActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import api.ApiClient;

public final class BankDetailsClickListener implements View.OnClickListener {
    public final int type;
    public final AddbankDetailsActivity activity;

    public BankDetailsClickListener(AddbankDetailsActivity addbankDetailsActivity, int type) {
        this.type = type;
        this.activity = addbankDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                // The form and the list are toggled as a pair, so only one of them is visible
                // after this tap.
                this.activity.bankFormView.setVisibility(View.VISIBLE);
                this.activity.bankListView.setVisibility(View.GONE);
                return;
            default:
                AddbankDetailsActivity addbankDetailsActivity = this.activity;
                // The holder name needs at least 6 characters, the account number at least 5 and
                // the IFSC at least 11. A value that is too short drops out of its if to the
                // setError after that block. Example: a 4-character holder name ends at the
                // holder-name error at the bottom.
                if (!addbankDetailsActivity.accountHolderInput.getText().toString().equals(null) && addbankDetailsActivity.accountHolderInput.getText().toString().length() >= 6) {
                    if (!addbankDetailsActivity.accountNumberInput.getText().toString().equals(null) && addbankDetailsActivity.accountNumberInput.getText().toString().length() >= 5) {
                        if (!addbankDetailsActivity.ifscInput.getText().toString().equals(null) && addbankDetailsActivity.ifscInput.getText().toString().length() >= 11) {
                            // Bank name and branch only need to be non-empty, and they are checked
                            // after the length rules, so their errors appear only once the first
                            // three fields pass.
                            if (addbankDetailsActivity.bankNameInput.getText().toString().equals("")) {
                                addbankDetailsActivity.bankNameInput.setError(addbankDetailsActivity.getResources().getString(R.string.err_bank_name));
                                return;
                            } else if (addbankDetailsActivity.branchInput.getText().toString().equals("")) {
                                addbankDetailsActivity.branchInput.setError(addbankDetailsActivity.getResources().getString(R.string.err_branch_address));
                                return;
                            } else {
                                // The loading dialog is shown before the request and passed to
                                // BankUpdateCallback together with the activity.
                                LoadingDialog loadingDialog = new LoadingDialog(17, false);
                                loadingDialog.show(addbankDetailsActivity);
                                // The body starts with env_type Prod, then adds appKey and
                                // uniqueToken from the activity's preferences (empty if missing)
                                // and the five form values, none of them trimmed.
                                RequestParams createParams = BidInputUtils.createParams("env_type", "Prod");
                                createParams.put("app_key", AppPrefsUtils.getPrefs(addbankDetailsActivity).getString("appKey", ""));
                                createParams.put("unique_token", AppPrefsUtils.getPrefs(addbankDetailsActivity).getString("uniqueToken", ""));
                                createParams.put("bank_name", addbankDetailsActivity.bankNameInput.getText().toString());
                                createParams.put("branch_address", addbankDetailsActivity.branchInput.getText().toString());
                                createParams.put("ac_holder_name", addbankDetailsActivity.accountHolderInput.getText().toString());
                                createParams.put("ac_number", addbankDetailsActivity.accountNumberInput.getText().toString());
                                createParams.put("ifsc_code", addbankDetailsActivity.ifscInput.getText().toString());
                                // The signature covers the params' string form after every field
                                // has been added. A field put in after this line would be sent
                                // without having been signed.
                                String requestParams = createParams.toString();
                                String token = BidInputUtils.generateToken(1000L);
                                String sign = RequestSigner.sign(token, requestParams);
                                // The token and signature travel as separate arguments next to the
                                // params, and BankUpdateCallback receives the result
                                // asynchronously.
                                ApiClient.getInstance(addbankDetailsActivity).service.addBankDetails(token, sign, createParams).enqueue(new BankUpdateCallback(addbankDetailsActivity, loadingDialog, 13, false));
                                return;
                            }
                        }
                        addbankDetailsActivity.ifscInput.setError(addbankDetailsActivity.getResources().getString(R.string.err_ifsc_code));
                        return;
                    }
                    addbankDetailsActivity.accountNumberInput.setError(addbankDetailsActivity.getResources().getString(R.string.err_account_number));
                    return;
                }
                addbankDetailsActivity.accountHolderInput.setError(addbankDetailsActivity.getResources().getString(R.string.err_ac_holder_name));
                return;
        }
    }
}
