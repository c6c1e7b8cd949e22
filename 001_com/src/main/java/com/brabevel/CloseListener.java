package com.brabevel;

public class CloseListener implements ListenerCallback {
    public final FloatWindowManager dialog;

    public CloseListener(FloatWindowManager itemListDialog) {
        this.dialog = itemListDialog;
    }

    @Override // com.brabevel.ListenerCallback
    public void onClose() {
        this.dialog.detailDialog.dismiss();
    }
}
