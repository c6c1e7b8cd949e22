package com.brabevel;

public class CloseListener implements ListenerCallback {
    public final FloatWindowManager dialog;

    public CloseListener(FloatWindowManager itemListDialog) {
        this.dialog = itemListDialog;
    }

    @Override
    public void onClose() {
        this.dialog.detailDialog.dismiss();
    }
}
