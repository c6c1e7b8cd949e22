package com.brabevel;

import android.content.Intent;

public class ActivityResultListener implements ActivityResultCallback {
    public final FloatWindowManager manager;

    public ActivityResultListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override // com.brabevel.ActivityResultCallback
    public void onActivityResult(int i, int i2, Intent intent) {
        FloatWindowManager.forwardActivityResult(this.manager, i, i2, intent);
        FloatWindowManager.getActivity(this.manager).onWindowFocusChanged(true);
    }
}
