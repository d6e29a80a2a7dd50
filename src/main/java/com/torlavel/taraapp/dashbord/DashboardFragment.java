/*
 * Builds the rates dashboard: it inflates the layout, keeps its text views in public fields and,
 * when the network is available, sends three signed requests. Each request is built the same way:
 * env_type, app_key and unique_token go into a RequestParams, its text form is signed with a fresh
 * nonce, and the nonce, signature and params are passed to the service call. DashboardRateCallback
 * writes the two rate replies into the fields, mode 0 for the first set and mode 1 for the second.
 * The third call shows a centered loading dialog and hands it to BankUpdateCallback.
 */
package com.torlavel.taraapp.dashbord;

import app.callbacks.AppPrefsUtils;
import app.callbacks.BankUpdateCallback;
import app.callbacks.LoadingDialog;

import request.RequestParams;

import util.BidInputUtils;

import api.ApiClient;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.RequestSigner;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;

public class DashboardFragment extends Fragment {

    /**
     * Public so DashboardRateCallback can write into them; the views without the 2 suffix take the
     * first rate set, the ones with it take the second.
     */
    public TextView singleDigitText, singlePanaText, jodiDigitText, redBracketText, doublePanaText, triplePanaText, halfSangamOpenText, halfSangamCloseText, fullSangamText,
            singleDigitText2,singlePanaText2,doublePanaText2,triplePanaText2,
            extraText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        singleDigitText = view.findViewById(R.id.singleDigitText);
        jodiDigitText = view.findViewById(R.id.jodiDigitText);
        redBracketText = view.findViewById(R.id.redBracketText);
        singlePanaText = view.findViewById(R.id.singlePanaText);
        doublePanaText = view.findViewById(R.id.doublePanaText);
        triplePanaText = view.findViewById(R.id.triplePanaText);
        halfSangamOpenText = view.findViewById(R.id.halfSangamOpenText);
        halfSangamCloseText = view.findViewById(R.id.halfSangamCloseText);
        fullSangamText = view.findViewById(R.id.fullSangamText);


        singleDigitText2 = view.findViewById(R.id.singleDigitText2);
        singlePanaText2 = view.findViewById(R.id.singlePanaText2);
        doublePanaText2 = view.findViewById(R.id.doublePanaText2);
        triplePanaText2 = view.findViewById(R.id.triplePanaText2);

        extraText = view.findViewById(R.id.extraText);

        // The holder's static context is set just before isAvailable() is queried on the same
        // holder.
        AppContextHolder.appContext = requireActivity().getApplicationContext();

        if (AppContextHolder.INSTANCE.isAvailable()) {

            RequestParams internalObject = BidInputUtils.createParams("env_type", "Prod");

            internalObject.put("app_key", AppPrefsUtils.getString(requireActivity(), "appKey"));
            internalObject.put("unique_token", AppPrefsUtils.getString(requireActivity(), "uniqueToken"));


            // The signature covers only this text, so every key must be put before toString() is
            // taken.
            String layerTwoJson = internalObject.toString();
            String nonce = BidInputUtils.generateNonce(1000);
            String signature = RequestSigner.sign(nonce, layerTwoJson);

            Call<RequestParams> call = ApiClient.getInstance(requireActivity()).service.getGameRates(nonce, signature, internalObject);

            // Mode 0 makes the callback fill the first set of rate views.
            call.enqueue(new DashboardRateCallback(this, 0));


            RequestParams internalObject1 = new RequestParams();
            internalObject1.put("env_type", "Prod");

            internalObject1.put("app_key", AppPrefsUtils.getString(requireActivity(), "appKey"));
            internalObject1.put("unique_token", AppPrefsUtils.getString(requireActivity(), "uniqueToken"));


            String layerTwoJson1 = internalObject1.toString();
            String nonce2 = BidInputUtils.generateNonce(1000);
            String signature2 = RequestSigner.sign(nonce2, layerTwoJson1);

            Call<RequestParams> call2 = ApiClient.getInstance(requireActivity()).service.getGameRatesTwo(nonce2, signature2, internalObject1);

            // Mode 1 sends the reply to the views with the 2 suffix instead.
            call2.enqueue(new DashboardRateCallback(this, 1));


            // Only the third request shows a dialog, and the dialog is passed to that request's
            // callback; the two rate calls above run without one.
            LoadingDialog loadingDialog = new LoadingDialog(Gravity.CENTER, false);

            loadingDialog.show(requireActivity());


            RequestParams internalObject2 = new RequestParams();

            internalObject2.put("env_type", "Prod");
            internalObject2.put("app_key", AppPrefsUtils.getString(requireActivity(), "appKey"));
            internalObject2.put("unique_token", AppPrefsUtils.getString(requireActivity(), "uniqueToken"));

            String encData = internalObject2.toString();
            String nonceNew = BidInputUtils.generateNonce(1000);
            String signatur = RequestSigner.sign(nonceNew, encData);

            Call<RequestParams> call3 = ApiClient.getInstance(requireActivity()).service.getGameRatesThree(nonceNew, signatur, internalObject2);
            call3.enqueue(new BankUpdateCallback(this, loadingDialog, 16,false));


        } else {
            // With no network, no request is sent and the views keep their layout text;
            // singleDigitText is the Snackbar's anchor, which is why the lookups come before this
            // branch.
            Snackbar.make(singleDigitText, "Network Not Available", Snackbar.LENGTH_LONG).show();
        }

        return view;
    }
}
