package com.brabevel;

import android.content.Intent;

public class ActivityResultListener implements ActivityResultCallback {
    public final PopWindow manager;

    public ActivityResultListener(PopWindow manager) {
        this.manager = manager;
    }

    @Override // com.brabevel.ActivityResultCallback
    public void onActivityResult(int i, int i2, Intent intent) {
        PopWindow.forwardActivityResult(this.manager, i, i2, intent);
        PopWindow.getActivity(this.manager).onWindowFocusChanged(true);
    }
}
