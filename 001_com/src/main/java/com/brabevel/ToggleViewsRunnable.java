/*
 * Switches which of a PopWindow's two views is shown: true shows the service web view and hides
 * the pay view, false does the reverse. INVISIBLE, not GONE, is used, so the hidden view keeps its
 * layout space.
 */
package com.brabevel;

import android.view.View;

public class ToggleViewsRunnable implements Runnable {
    public final boolean visible;
    public final PopWindow manager;

    public ToggleViewsRunnable(PopWindow manager, boolean visible) {
        this.manager = manager;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (this.visible) {
            this.manager.serviceWebView.setVisibility(View.VISIBLE);
            PopWindow.getPayView(this.manager).setVisibility(View.INVISIBLE);
            return;
        }
        this.manager.serviceWebView.setVisibility(View.INVISIBLE);
        PopWindow.getPayView(this.manager).setVisibility(View.VISIBLE);
    }
}
