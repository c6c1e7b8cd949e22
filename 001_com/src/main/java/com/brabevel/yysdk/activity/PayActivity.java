/*
 * Loads the pay page from the launching intent's "url" extra in a WebView with JavaScript and DOM
 * storage turned on, and sends the "referer" extra as the Referer header. When the activity is
 * destroyed while PayState.Paying is still set, it clears the flag and asks BrabeVelSDK to check
 * the order.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.PayState;
import com.brabevel.yysdk.BrabeVelSDK;

import java.util.HashMap;

/**
 * Shows an order's pay page ("url") with its "referer"; leaving it checks the order.
 */
public class PayActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Referer", getIntent().getStringExtra("referer"));
        webView.loadUrl(getIntent().getStringExtra("url"), headers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before checkingOrder, so a later destroy with the flag already false
        // skips the check.
        if (PayState.Paying) {
            PayState.Paying = false;
            BrabeVelSDK.getInstance().checkingOrder(null);
        }
    }
}
