/*
 * Asks for permissions by starting PermissionsActivity with the permissions and a message as
 * extras. The caller's callback waits in a static field until notifyResult delivers the outcome.
 * Only one request waits at a time, so a second request replaces the first callback.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brabevel.yysdk.activity.PermissionsActivity;

/**
 * Asks for permissions through PermissionsActivity and hands its result (1 granted, 0 denied) to
 * the waiting callback.
 */
public class PermissionCallbackNotifier {
    private static PermissionResultCallback callback;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, String message, PermissionResultCallback resultCallback) {
        callback = resultCallback;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }

    public static void notifyResult(int result) {
        PermissionResultCallback waiting = callback;
        // The field is cleared before the callback runs, so a repeated result reaches it only
        // once. A result that arrives with no waiting request is dropped.
        callback = null;
        if (waiting == null) {
            return;
        }
        if (result == 1) {
            waiting.onPass();
        } else {
            waiting.onFail();
        }
    }
}
