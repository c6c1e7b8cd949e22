/*
 * Navigation rules for a PopWindow web view. WeChat Pay URLs reload with the PopWindow's extra
 * headers, other http and https URLs load in the same view, and any other scheme goes to an
 * external VIEW intent.
 */
package com.brabevel;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ViewClient extends WebViewClient {
    public final PopWindow manager;

    public ViewClient(PopWindow manager) {
        this.manager = manager;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // WeChat Pay pages need the extra headers (Referer) to load
        if (url.contains("wx.tenpay.com")) {
            webView.loadUrl(url, PopWindow.getExtraHeaders(this.manager));
            return true;
        }
        try {
            // If no app handles that scheme, startActivity throws. The catch then returns false
            // and WebView tries the load itself.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                PopWindow.getActivity(this.manager).startActivity(intent);
                return true;
            }
            webView.loadUrl(url);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
