/*
 * Completion callback that dismisses the PopupDialog it was built with when onComplete fires.
 */
package com.brabevel;

public class DismissListener implements CompleteCallback {
    public final PopupDialog popupDialog;
    public DismissListener(PopupDialog popupDialog){
        this.popupDialog = popupDialog;
    }
    @Override
    public void onComplete() {
        popupDialog.dismiss();
    }
}
