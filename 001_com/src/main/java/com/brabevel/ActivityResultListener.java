/*
 * Receives an activity result, passes the request code, result code and intent to the owning
 * PopWindow, then tells its activity that the window has focus again.
 */
package com.brabevel;

import android.content.Intent;

public class ActivityResultListener implements ActivityResultCallback {
    public final PopWindow manager;

    public ActivityResultListener(PopWindow manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PopWindow.forwardActivityResult(this.manager, requestCode, resultCode, data);
        PopWindow.getActivity(this.manager).onWindowFocusChanged(true);
    }
}
