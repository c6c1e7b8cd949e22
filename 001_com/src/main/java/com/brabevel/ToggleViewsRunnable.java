package com.brabevel;

import android.view.View;

public class ToggleViewsRunnable implements Runnable {
    public final boolean visible;
    public final PopWindow manager;

    public ToggleViewsRunnable(PopWindow floatWindowManager, boolean z) {
        this.manager = floatWindowManager;
        this.visible = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.visible) {
            View textView = this.manager.serviceWebView;
            textView.setVisibility(0);
            PopWindow.getPayView(this.manager).setVisibility(4);
            return;
        }
        View uidView = this.manager.serviceWebView;
        uidView.setVisibility(4);
        PopWindow.getPayView(this.manager).setVisibility(0);
    }
}
