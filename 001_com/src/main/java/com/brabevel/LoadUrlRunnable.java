package com.brabevel;

public class LoadUrlRunnable implements Runnable {
    public final String url;
    public final FloatWindowManager manager;

    public LoadUrlRunnable(FloatWindowManager floatWindowManager, String str) {
        this.manager = floatWindowManager;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        FloatWindowManager.forwardToggleWebView(this.manager, false);
        DialogHelper helper = this.manager.dialogHelper;
        helper.loadUrl(this.url);
    }
}
