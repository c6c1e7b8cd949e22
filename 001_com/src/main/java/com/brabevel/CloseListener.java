package com.brabevel;

public class CloseListener implements ListenerCallback {
    public final ItemListDialog dialog;

    public CloseListener(ItemListDialog itemListDialog) {
        this.dialog = itemListDialog;
    }

    @Override // com.brabevel.ListenerCallback
    public void onClose() {
        this.dialog.dismiss();
    }
}
