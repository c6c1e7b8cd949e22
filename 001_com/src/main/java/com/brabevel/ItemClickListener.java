package com.brabevel;

public class ItemClickListener implements ListenerCallback {
    public final FloatWindowManager dialog;

    public ItemClickListener(FloatWindowManager itemListDialog) {
        this.dialog = itemListDialog;
    }

    @Override
    public void onItemClick(int i) {
        FloatWindowManager itemListDialog = this.dialog;
        FloatWindowManager.dispatchItemClick(itemListDialog, i, itemListDialog.items);
    }
}
