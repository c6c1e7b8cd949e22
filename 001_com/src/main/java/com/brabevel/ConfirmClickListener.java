/*
 * When clicked, opens a PopWindow on the confirm dialog's URL and then dismisses that dialog;
 * closing the pop window does nothing further.
 */
package com.brabevel;

import android.view.View;

// 点击监听器(点开浮窗)
public  class ConfirmClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PopWindow popWindow = new PopWindow(dialog.getActivity(), new ListenerCallback() {
            @Override
            public void onClose() {

            }
        });
        popWindow.show(dialog.getUrl());
        dialog.dismiss();
    }
}
