/*
 * Opens the payment page named by the "imburl" intent extra in a WebView with JavaScript enabled.
 * It then attaches a PaymentWebViewClient built with 1, which is given this activity, the
 * "orderid" extra and the title view.
 */
package com.torlavel.taraapp.point;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.point.menu.PaymentWebViewClient;

import com.torlavel.taraapp.utils.BaseActivity;

import com.torlavel.taraapp.R;

import java.util.HashMap;
import java.util.Map;

public class ImbPaymentActivity extends BaseActivity {
    public WebView webView;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        titleView = findViewById(R.id.titleView);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);  // Enable JavaScript if needed
        // Null if the launching intent carries no such extra; the same holds for orderid.
        String url = getIntent().getStringExtra("imburl");
        String orderid = getIntent().getStringExtra("orderid");

        // Compatibility mode lets a secure page load some insecure subresources rather than
        // blocking all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer your_token_here");
        headers.put("Custom-Header", "value");

        webView.loadUrl(url);
        // Set a custom WebViewClient
        PaymentWebViewClient webViewClient = new PaymentWebViewClient(1);
        webViewClient.activity = ImbPaymentActivity.this;
        webViewClient.orderId = orderid;
        webViewClient.titleView = titleView;
        webView.setWebViewClient(webViewClient);
    }
}
