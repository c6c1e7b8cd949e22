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

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // WeChat Pay pages need the extra headers (Referer) to load
        if (str.contains("wx.tenpay.com")) {
            webView.loadUrl(str, PopWindow.getExtraHeaders(this.manager));
            return true;
        }
        try {
            if (!str.startsWith("http:") && !str.startsWith("https:")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                PopWindow.getActivity(this.manager).startActivity(intent);
                return true;
            }
            webView.loadUrl(str);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
