/*
 * Shows a short explanation dialog while requesting the runtime permissions passed in the
 * launching intent, then reports one granted-or-denied result through PermissionCallbackNotifier
 * and closes itself. onCreate picks the explanation text from the requested permissions, the
 * dialog is built and shown around the system request, and onDestroy dismisses it so its window
 * does not outlive the activity.
 */
package com.brabevel.yysdk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;

import com.brabevel.PermissionCallbackNotifier;
import com.brabevel.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class PermissionsActivity extends Activity {

    public String[] permissions;
    public String message = "";
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a string array under "permission"; Arrays.asList below needs a
        // non-null array.
        permissions = getIntent().getStringArrayExtra("permission");
        List<String> permissionList = Arrays.asList(permissions);
        LogUtil.d("申请权限：" + permissionList.toString());

        // The phone-state text wins when both permissions are requested; with neither, the dialog
        // shows its title over an empty message.
        if (permissionList.contains(Manifest.permission.READ_PHONE_STATE)) {
            message = "用于识别设备，保证运营商免流服务，用于账号登录、安全保障等功能";
        } else if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            message = "用户协助用户，记录和保存帐号密码的服务";
        }

        // onCreate runs on the UI thread, so runOnUiThread in createDialog executes at once and
        // the dialog exists before showDialog reads it.
        createDialog();
        ActivityCompat.requestPermissions(PermissionsActivity.this, permissions, 100101);
        showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100101) {
            // Only the first entry decides the outcome: with two permissions, granting the first
            // and denying the second still notifies 1.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionCallbackNotifier.notifyResult(1);
            } else {
                PermissionCallbackNotifier.notifyResult(0);
            }
            finish();
        }
    }

    public void showDialog() {
        if (!isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    public void createDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = new AlertDialog.Builder(PermissionsActivity.this).create();
                dialog.getWindow().setGravity(Gravity.TOP);
                dialog.setTitle("权限使用说明");
                dialog.setMessage(message);

            }
        });
    }

}
