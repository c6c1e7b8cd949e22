package com.brabevel;

import android.webkit.WebView;

public class LoadUrlRunnable implements Runnable {
    public final String url;
    public final PopWindow manager;

    public LoadUrlRunnable(PopWindow floatWindowManager, String str) {
        this.manager = floatWindowManager;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        PopWindow.forwardToggleWebView(this.manager, false);
        WebView helper = this.manager.payWebView;
        helper.loadUrl(this.url);
    }
}
