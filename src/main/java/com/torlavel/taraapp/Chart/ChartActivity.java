/*
 * Shows a full-screen chart page with a title from the launching intent's "chartname" extra. The
 * WebView loads the chart URL only when the network is available; otherwise a Snackbar is shown.
 * The close control is wired to the shared ClickListener with code 2.
 */
package com.torlavel.taraapp.Chart;

import listeners.ClickListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;

import com.google.android.material.snackbar.Snackbar;

import web.ChartWebViewClient;

public class ChartActivity extends BaseActivity {

    public TextView text;
    public WebView webView;
    public ImageView close;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chart);

        webView = findViewById(R.id.chart_webview);
        text = findViewById(R.id.text);
        close = findViewById(R.id.uniqBackClose);
        text.setText(getIntent().getStringExtra("chartname"));

        // The application context is stored on AppContextHolder before the network check runs
        // through AppContextHolder.instance.
        AppContextHolder.appContext = getApplicationContext();
        if (AppContextHolder.instance.isNetworkAvailable()) {

            WebView myWebView = findViewById(R.id.chart_webview);
            // JavaScript and DOM storage are enabled before loadUrl, so the page's scripts can run
            // and use web storage from the first load.
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.getSettings().setDomStorageEnabled(true);
            myWebView.setWebViewClient(new ChartWebViewClient());
            // The URL comes from the system property "tara.chart.url" and falls back to the
            // literal default beside it when the property is unset.
            myWebView.loadUrl(System.getProperty("tara.chart.url", "http://localhost:8080/chart"));

        } else {
            // With no network nothing is loaded, and the Snackbar is anchored to the WebView.
            Snackbar.make(webView, "Network Not Available", Snackbar.LENGTH_LONG).show();
        }

        close.setOnClickListener(new ClickListener(2, ChartActivity.this));
    }
}
