/*
 * Loads a picture from its address on a new background thread and sets the decoded bitmap on the
 * view from the UI thread.
 */
package com.brabevel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its address off the UI thread and puts it into the view.
 */
public class ImageLoader {
    public static void load(Activity activity, ImageView view, String url) {
        // The prefix test admits both http and https addresses; anything else, null included,
        // leaves the view unchanged.
        if (url == null || !url.startsWith("http")) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                Bitmap bitmap;
                // The stream closes when this block ends, and finally disconnects the connection
                // even if decoding throws.
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                // decodeStream returns null for data it cannot decode; the view then keeps its
                // current image.
                if (bitmap != null) {
                    activity.runOnUiThread(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // Failures, timeouts included, are only printed, and the view stays as it was.
                e.printStackTrace();
            }
        }).start();
    }
}
