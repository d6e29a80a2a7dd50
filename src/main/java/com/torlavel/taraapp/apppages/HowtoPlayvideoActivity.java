/*
 * Shows a WebView built in code as the whole full-screen content. It loads the URL from the
 * launching intent's videolink extra with JavaScript enabled.
 */
package com.torlavel.taraapp.apppages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlavel.taraapp.utils.BaseActivity;

/**
 * Plays the how-to-play video at the "videolink" extra in a full-screen WebView.
 */
public class HowtoPlayvideoActivity extends BaseActivity {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        setContentView(webView);
        // Lets scripts on the loaded page run inside the player.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the player stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        // The address comes only from the intent extra.
        webView.loadUrl(getIntent().getStringExtra("videolink"));
    }
}
