package com.brabevel;

import android.widget.TextView;

public class ToggleViewsRunnable implements Runnable {
    public final boolean visible;
    public final FloatWindowManager manager;

    public ToggleViewsRunnable(FloatWindowManager floatWindowManager, boolean z) {
        this.manager = floatWindowManager;
        this.visible = z;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.visible) {
            TextView textView = this.manager.uidText;
            textView.setVisibility(0);
            FloatWindowManager.getPayView(this.manager).setVisibility(4);
            return;
        }
        TextView uidView = this.manager.uidText;
        uidView.setVisibility(4);
        FloatWindowManager.getPayView(this.manager).setVisibility(0);
    }
}
