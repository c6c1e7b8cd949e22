/*
 * Saves an image of an account name and password to the device's Pictures folder, and first asks
 * for storage write permission when it is missing. With permission, a layout is inflated
 * off-screen and filled with the two values. It is then rendered to a bitmap, written as a JPEG
 * and announced to the media scanner, and the outcome is reported through MessageCallback. Without
 * permission, the request goes through PermissionCallbackNotifier with a
 * ScreenshotPermissionCallback, which calls this method again once permission is granted.
 */
package com.brabevel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.utils.MappingDerUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 账号截图工具类
 */
public class AccountScreenshotUtil {

    /**
     * 保存账号截图
     * @param activity 当前Activity
     * @param account 账号
     * @param password 密码
     * @param messageCallback 回调接口
     */
    public static void saveAccountScreenshot(Activity activity, String account, String password, MessageCallback messageCallback) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (PermissionCallbackNotifier.hasPermission(activity, permission)) {
            // 截图
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with no parent, so the view is never attached to a window and is only drawn
            // into the bitmap.
            View view = inflater.inflate(MappingDerUtil.getResource(activity,"layout","screenshot_layout"), null);
            TextView usernameTextView = view.findViewById(MappingDerUtil.getResource(activity,"id","tv_screenshot_account"));
            TextView passwordTextView = view.findViewById(MappingDerUtil.getResource(activity,"id","tv_screenshot_password"));

            usernameTextView.setText(String.format("账号:%s", account));
            passwordTextView.setText(String.format("密码:%s", password));
            // Rendered at 415 by 332; the two texts must be set before this call or they will not
            // appear in the image.
            Bitmap bitmap = ViewBitmapUtil.capture(activity,view, 415, 332);
            // 这个就是生成的图片名称(截图保存)
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures", account+"账号密码"+".jpg");
            // 检查路径是否存在，不存在就创建这个路径
            if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures").exists()) {
                // mkdirs also creates any missing parent folders of Pictures.
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures").mkdirs();
            }
            try {
                BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 50; for account "abc" the file is Pictures/abc账号密码.jpg, and an
                // existing file of that name is overwritten.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                stream.close();
                messageCallback.onMessage("帐号密码已截图保存");
            } catch (Exception e) {
                e.printStackTrace();
                messageCallback.onMessage("未能截图账号密码");
            }
            // 刷新图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast is sent for the same path whether or not the write succeeded.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            activity.sendBroadcast(intent);
        } else { // 没有权限
            // The callback keeps all four arguments so that the save can be run again after the
            // user answers the request.
            PermissionResultCallback callback = new ScreenshotPermissionCallback(activity, account, password, messageCallback);
            PermissionCallbackNotifier.requestPermissions(
                    activity,
                    new String[]{permission},
                    "我们需要存储权限以将您的账号以图片形式存储在您的设备中，若无此权限，您将无账户密码的备份",callback
            );
        }
    }
}
