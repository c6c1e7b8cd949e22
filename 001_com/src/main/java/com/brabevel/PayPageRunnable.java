package com.brabevel;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public class PayPageRunnable implements Runnable {
    public final String url;
    public final String referer;
    public final int closeDelaySeconds;
    public final FloatWindowManager manager;
    public final int openMode;

    public PayPageRunnable(FloatWindowManager manager, int i, String str, String str2, int i2) {
        this.manager = manager;
        this.openMode = i;
        this.url = str;
        this.referer = str2;
        this.closeDelaySeconds = i2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.openMode == 0) {
            FloatWindowManager.forwardToggleWebView(this.manager, false);
            FloatWindowManager.getExtraHeaders(this.manager).put("Referer", this.referer);
            DialogHelper helper = this.manager.dialogHelper;
            helper.loadUrl(this.url, FloatWindowManager.getExtraHeaders(this.manager));
            // Close the pay page again after the given number of seconds
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    Log.d("DEMO_SDK | popWindow", "show_pay_json: auto_off_pay_webview");
                    DialogHelper delayedHelper = PayPageRunnable.this.manager.dialogHelper;
                    delayedHelper.clearCache(true);
                    PayPageRunnable.this.manager.dialogHelper.clearHistory();
                    PayPageRunnable.this.manager.dialogHelper.loadUrl("");
                    PayPageRunnable.this.manager.refreshUid();
                }
            }, this.closeDelaySeconds * 1000);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        FloatWindowManager.getActivity(this.manager).startActivity(intent);
    }
}
