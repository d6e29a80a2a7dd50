/*
 * Shows the contact screen and fetches contact details from the server. Before the activity's own
 * setup, it applies the saved language to the app resources. It then finds the views and wires the
 * back, phone, chat and email icons to one listener class, told apart by index. Finally it sends a
 * signed request, and a view controller with code 24 handles the response.
 */
package com.torlavel.taraapp;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;

import listeners.ActionClickListener;

import api.ApiClient;

import request.RequestParams;

import handlers.ViewController;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import java.util.Locale;

import retrofit2.Call;

public class ContactUsActivity extends BaseActivity {

    public ImageView backButton;
    public ImageView phoneIcon,emailIcon,chatIcon;
    public String email = "",phone = "",address = "";
    public TextView titleView,bodyView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String lang = AppPrefsUtils.getString(this, "language");

        AppPrefsUtils.putString(this, "language", lang);

        // The locale is set before super.onCreate and setContentView, so the layout inflates with
        // strings for the saved language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.contact_us_layout);

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.oc_heading);
        bodyView = (TextView) findViewById(R.id.tv_bodyt);
        chatIcon = (ImageView) findViewById(R.id.iv_chat);
        emailIcon = (ImageView) findViewById(R.id.iv_email);
        phoneIcon = (ImageView) findViewById(R.id.iv_phone);

        titleView.setText("CONTACT US");

        backButton.setOnClickListener(new  ActionClickListener(this, 0));

        RequestParams params = new RequestParams();
        params.put("env_type", "Prod");
        params.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        params.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));

        // The signature covers the timestamp and the string form of the params, so every parameter
        // must be added before toString is called.
        String data = params.toString();
        String time = BidInputUtils.timestamp(1000L);
        String signature = RequestSigner.sign(time, data);

        Call call =
                ApiClient.getInstance(this)
                        .service.getContactDetails(time, signature, params);

        // enqueue runs the request asynchronously, and the result arrives through the controller
        // rather than here.
        call.enqueue(new ViewController(24, this));

        // ActionClickListener is shared with the back button: index 0 is back, and here 1 is
        // phone, 2 is chat and 3 is email.
        phoneIcon.setOnClickListener(new ActionClickListener(this, 1));
        chatIcon.setOnClickListener(new ActionClickListener(this, 2));
        emailIcon.setOnClickListener(new ActionClickListener(this, 3));

    }
}
