/*
 * Carries the screenshot arguments through a storage permission request. When permission is
 * granted, it calls saveAccountScreenshot again, which now finds the permission and saves the
 * image. When permission is refused, it reports the failure both through the message callback and
 * as a short toast.
 */
package com.brabevel;

import android.app.Activity;
import android.widget.Toast;

// 截图所需权限的申请结果回调
public final class ScreenshotPermissionCallback extends PermissionResultCallback {

    public final Activity activity;
    public final String accountName;
    public final String password;
    public final MessageCallback callback;

    public ScreenshotPermissionCallback(Activity activity, String accountName, String password, MessageCallback callback) {
        this.activity = activity;
        this.accountName = accountName;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onPass() {
        AccountScreenshotUtil.saveAccountScreenshot(activity, accountName, password, callback);
    }

    @Override
    public void onFail() {
        callback.onMessage("无权限，未能截图账号密码");
        Toast.makeText(activity, "无权限，未能截图账号密码", Toast.LENGTH_SHORT).show();
    }
}
