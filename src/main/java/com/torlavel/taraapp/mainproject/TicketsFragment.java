/*
 * Lists the user's support tickets. onCreateView shows a loading dialog, signs and sends a
 * getTickets request, and returns the still-empty layout. onResponse later fills ticketList with
 * one row per ticket and stores each ticket id as the row's tag, which onClick passes to
 * ChatActivity as "ticketId". A null reply body and a network error both end in onFailure, which
 * dismisses the dialog and shows the network-error message.
 */
package com.torlavel.taraapp.mainproject;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import app.callbacks.AppPrefsUtils;
import app.callbacks.LoadingDialog;

import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.apppages.ChatActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.BidInputUtils;

/**
 * The user's support tickets from getTickets; a row opens its chat (its ticket id is the row's tag).
 */
public class TicketsFragment extends Fragment implements View.OnClickListener, Callback {

    public LinearLayout ticketList;
    public TextView messageText;
    public LoadingDialog loadingDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_tickets, container, false);
        ticketList = view.findViewById(R.id.ticketList);
        messageText = view.findViewById(R.id.ticketMessage);
        loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(requireActivity());
        RequestParams params = BidInputUtils.createParams("env_type", "Prod");
        // app_key and unique_token come from the stored preferences, and a missing one is sent as
        // an empty string.
        params.put("app_key", AppPrefsUtils.getPrefs(requireActivity()).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(requireActivity()).getString("uniqueToken", ""));
        String nonce = BidInputUtils.generateNonce(1000L);
        // The signature covers the nonce followed by params.toString(), so params must not change
        // after signing, and the same nonce goes with the call.
        String signature = RequestSigner.sign(nonce, params.toString());
        // enqueue runs the request in the background, and Retrofit later calls onResponse or
        // onFailure on this fragment.
        ApiClient.getInstance(requireActivity()).service.getTickets(nonce, signature, params).enqueue(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(requireActivity(), ChatActivity.class);
        intent.putExtra("ticketId", (String) view.getTag());
        startActivity(intent);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A null body is treated as a failure, so the dialog is dismissed and the error shown in
        // one place.
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        loadingDialog.dismiss();
        try {
            JSONObject reply = new JSONObject(((RequestParams) response.body()).toString());
            // A status other than "true" shows the server's msg in place of the list.
            if (!reply.getString("status").equals("true")) {
                messageText.setText(reply.getString("msg"));
                return;
            }
            // Old rows are removed first, so a repeated reply never doubles the list.
            ticketList.removeAllViews();
            JSONArray tickets = reply.getJSONArray("ticket_data");
            LayoutInflater inflater = LayoutInflater.from(requireActivity());
            for (int i = 0; i < tickets.length(); i++) {
                JSONObject ticket = tickets.getJSONObject(i);
                View row = inflater.inflate(R.layout.row_ticket, ticketList, false);
                ((TextView) row.findViewById(R.id.ticketSubject)).setText(ticket.getString("subject"));
                ((TextView) row.findViewById(R.id.ticketDate)).setText(ticket.getString("insert_date"));
                row.setTag(ticket.getString("ticketid"));
                row.setOnClickListener(this);
                ticketList.addView(row);
            }
        } catch (JSONException e) {
            // Malformed reply JSON is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        loadingDialog.dismiss();
        messageText.setText(R.string.home_network_error);
    }
}
