package com.brabevel;

public class ItemClickListener implements ListenerCallback {
    public final ItemListDialog dialog;

    public ItemClickListener(ItemListDialog itemListDialog) {
        this.dialog = itemListDialog;
    }

    @Override // com.brabevel.ListenerCallback
    public void onItemClick(int i) {
        ItemListDialog itemListDialog = this.dialog;
        ItemListDialog.dispatchItemClick(itemListDialog, i, itemListDialog.items);
    }
}
