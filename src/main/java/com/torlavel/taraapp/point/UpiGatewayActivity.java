/*
 * Opens a payment gateway by POSTing a form body to AppPrefsUtils.gatewayUrl in a WebView with
 * JavaScript enabled. The body carries the "orderid" extra, the stored mobile number and the
 * "point" extra as the amount. A PaymentWebViewClient built with 0 is then given this activity,
 * the order id and the title view.
 */
package com.torlavel.taraapp.point;

import app.callbacks.AppPrefsUtils;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.point.menu.PaymentWebViewClient;

import com.torlavel.taraapp.utils.BaseActivity;

import com.torlavel.taraapp.R;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UpiGatewayActivity extends BaseActivity {
    public WebView webView;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        titleView = findViewById(R.id.titleView);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        String amount = getIntent().getStringExtra("point");
        String orderid = getIntent().getStringExtra("orderid");

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer your_token_here");
        headers.put("Custom-Header", "value");
        // Values are joined as they are, with no encoding, so each must already be form-safe. For
        // example, orderid "A1", mobile "9000" and point "100" give
        // "orderId=A1&mobile=9000&amount=100". A missing extra is written as the text "null".
        String postData = "orderId=" + orderid + "&mobile=" + AppPrefsUtils.getPrefs(UpiGatewayActivity.this).getString("usermobile", "") + "&amount=" + amount;
        // postUrl sends the bytes as an application/x-www-form-urlencoded POST body, encoded here
        // as UTF-8.
        webView.postUrl(AppPrefsUtils.gatewayUrl, postData.getBytes(StandardCharsets.UTF_8));
        // Set a custom WebViewClient
        PaymentWebViewClient webViewClient = new PaymentWebViewClient(0);
        webViewClient.activity = UpiGatewayActivity.this;
        webViewClient.orderId = orderid;
        webViewClient.titleView = titleView;
        webView.setWebViewClient(webViewClient);
    }
}
