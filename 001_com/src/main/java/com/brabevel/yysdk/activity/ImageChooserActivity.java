/*
 * Opens the system chooser for any openable image as soon as it is created. Whatever comes back, a
 * pick or a cancel, goes to ActivityResultManager, and then the activity closes, so it lives for
 * one pick only.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.ActivityResultManager;

/**
 * Lets the user pick a picture for a web page and hands the result to ActivityResultManager.
 */
public class ImageChooserActivity extends Activity {
    /**
     * Request code that the receiver in ActivityResultManager can use to recognise this pick.
     */
    public static final int REQUEST_IMAGE_CHOOSER = 100100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_IMAGE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch runs before finish and passes the request code unchanged, so the result is
        // delivered even when the user cancelled.
        ActivityResultManager.getInstance().dispatch(requestCode, resultCode, data);
        finish();
    }
}
