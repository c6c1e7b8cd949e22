/*
 * Close callback for the float window manager: closing only dismisses its detail panel.
 */
package com.brabevel;

public class CloseListener implements ListenerCallback {
    public final FloatWindowManager manager;

    public CloseListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClose() {
        this.manager.detailDialog.dismiss();
    }
}
