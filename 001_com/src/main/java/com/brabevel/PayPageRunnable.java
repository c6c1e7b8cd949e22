/*
 * Opens a pay page for a PopWindow. Mode 0 switches the PopWindow's views, loads the URL in the
 * pay web view with a Referer, and later clears that view and dismisses the window. Any other mode
 * uses an external VIEW intent.
 */
package com.brabevel;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public class PayPageRunnable implements Runnable {
    public final String url;
    public final String referer;
    public final int closeDelaySeconds;
    public final PopWindow manager;
    public final int openMode;

    public PayPageRunnable(PopWindow manager, int openMode, String url, String referer, int closeDelaySeconds) {
        this.manager = manager;
        this.openMode = openMode;
        this.url = url;
        this.referer = referer;
        this.closeDelaySeconds = closeDelaySeconds;
    }

    @Override
    public void run() {
        if (this.openMode == 0) {
            PopWindow.forwardToggleWebView(this.manager, false);
            // The Referer goes into the PopWindow's shared header map, which ViewClient also sends
            // on WeChat Pay loads.
            PopWindow.getExtraHeaders(this.manager).put("Referer", this.referer);
            this.manager.payWebView.loadUrl(this.url, PopWindow.getExtraHeaders(this.manager));
            // Close the pay page again after the given number of seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("DEMO_SDK | popWindow", "show_pay_json: auto_off_pay_webview");
                    PayPageRunnable.this.manager.payWebView.clearCache(true);
                    PayPageRunnable.this.manager.payWebView.clearHistory();
                    PayPageRunnable.this.manager.payWebView.loadUrl("");
                    PayPageRunnable.this.manager.dismiss();
                }
            }, this.closeDelaySeconds * 1000);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        PopWindow.getActivity(this.manager).startActivity(intent);
    }
}
