/*
 * Task that calls the PopWindow's view toggle with false, then loads the given URL into its pay
 * web view without extra headers.
 */
package com.brabevel;

public class LoadUrlRunnable implements Runnable {
    public final String url;
    public final PopWindow manager;

    public LoadUrlRunnable(PopWindow manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        PopWindow.forwardToggleWebView(this.manager, false);
        this.manager.payWebView.loadUrl(this.url);
    }
}
