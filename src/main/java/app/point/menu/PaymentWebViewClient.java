/*
 * Watches a payment page in a WebView for the activity it is given. When a page finishes loading
 * at razorpaySuccessUrl plus "success.html", it asks the payment API for the status of orderId,
 * using Basic credentials built from the stored gateway key and API value. Links that are not http
 * are handed to other apps through a VIEW intent, and an SSL error closes the activity. activity,
 * orderId and titleView are public fields that must be set before pages load, because the
 * callbacks read them.
 */
package app.point.menu;

import app.callbacks.AppPrefsUtils;
import app.callbacks.LoadingDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torlavel.taraapp.point.UpiGatewayActivity;

import errors.ErrorCallback;

import api.PaymentApi;
import api.RetrofitProvider;

public final class PaymentWebViewClient extends WebViewClient {
    public Activity activity;
    public String orderId;
    public TextView titleView;

    /**
     * Type 0 requires activity to be an UpiGatewayActivity, because onPageFinished casts it and
     * hands it to the LoadingDialog that receives the status. Any other type sends the status
     * result to ErrorCallback instead.
     */
    public PaymentWebViewClient(int type) {
        this.type = type;
    }

    public final int type;

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        switch (this.type) {
            case 0:
                // The title view is hidden after every finished page, not only the success page.
                this.titleView.setVisibility(View.GONE);
                // The match is an exact string comparison, so a success URL carrying a query
                // string or fragment does not trigger the status check.
                if (url.equals(AppPrefsUtils.razorpaySuccessUrl + "success.html")) {
                    UpiGatewayActivity upiGatewayActivity = (UpiGatewayActivity) this.activity;
                    // android.util.Base64 with NO_WRAP keeps the encoded credentials on one line
                    // for the header; without that flag a trailing newline would be added.
                    String credentials = AppPrefsUtils.razorpayGatewayKey + ":" + AppPrefsUtils.razorpayGatewayApi;
                    String currentOrderId = this.orderId;
                    RetrofitProvider.getRetrofit().create(PaymentApi.class).getPaymentStatus("Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP), currentOrderId).enqueue(new LoadingDialog(upiGatewayActivity, 14, currentOrderId));
                    return;
                }
                return;
            default:
                this.titleView.setVisibility(View.GONE);
                if (url.equals(AppPrefsUtils.razorpaySuccessUrl + "success.html")) {
                    String credentials = AppPrefsUtils.razorpayGatewayKey + ":" + AppPrefsUtils.razorpayGatewayApi;
                    RetrofitProvider.getRetrofit().create(PaymentApi.class).getPaymentStatus("Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP), this.orderId).enqueue(new ErrorCallback(12));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.type) {
            case 0:
                // Any SSL error closes the hosting activity, whatever the type.
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.type) {
            case 0: {
                // Schemes other than http and https are launched as a VIEW intent with request
                // code 2001. If no app can handle them, the exception is swallowed and the WebView
                // stays on its current page.
                String uri = webResourceRequest.getUrl().toString();
                if (!uri.startsWith("https") && !uri.startsWith("http")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webResourceRequest.getUrl().toString()));
                        this.activity.startActivityForResult(intent, 2001);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                // Returns true, so the WebView does not load the URL itself, exactly for the
                // non-http links handled above; http and https pages load normally.
                return !uri.startsWith("http");
            }
            default: {
                String uri = webResourceRequest.getUrl().toString();
                if (!uri.startsWith("https") && !uri.startsWith("http")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webResourceRequest.getUrl().toString()));
                        this.activity.startActivityForResult(intent, 2001);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                return !uri.startsWith("http");
            }
        }
    }
}
