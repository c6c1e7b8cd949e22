/*
 * Sends a form-encoded POST on a new background thread and hands the parsed JSON reply to a
 * callback on the main thread. post starts one thread per call and request does the blocking HTTP
 * work. The result is delivered through a Handler bound to the main looper, so callers may touch
 * views in the callback. A reply that cannot be fetched or turned into a JSON object is replaced
 * by one built here with code -1 and an error msg.
 */
package com.ellaro.plugin.core.lib.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a form to one of ApiConstant's URLs off the main thread and hands the JSON answer
 * {"code", "msg", "data"} back on the main thread. A request that fails gives code -1.
 */
public class HttpUtils {

    /**
     * data is not null when the callback runs: a missing or non-object data field arrives as an
     * empty JsonObject, and a missing msg as an empty string.
     */
    public interface Callback {
        void onResult(int code, String msg, JsonObject data);
    }

    public static void post(final String url, final Map<String, String> params, final Callback callback) {
        // Created on the calling thread but bound to the main looper, so results reach the main
        // thread whichever thread calls post.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject answer;
                try {
                    // Connection errors, timeouts, unparseable bodies and JSON that is not an
                    // object all throw here and end in the catch.
                    answer = JsonParser.parseString(request(url, params)).getAsJsonObject();
                } catch (Exception e) {
                    answer = new JsonObject();
                    answer.addProperty("code", -1);
                    // If e.getMessage() is null, string concatenation puts the text null after the
                    // colon.
                    answer.addProperty("msg", "网络错误: " + e.getMessage());
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables, and answer is assigned in two branches.
                final JsonObject result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a reply of {"code":0,"msg":"bad"} becomes onResult(0, "bad",
                        // {}).
                        callback.onResult(result.get("code").getAsInt(),
                                result.has("msg") ? result.get("msg").getAsString() : "",
                                result.has("data") && result.get("data").isJsonObject() ? result.getAsJsonObject("data") : new JsonObject());
                    }
                });
            }
        }).start();
    }

    /**
     * Joins the pairs with &, each key and value URL-encoded as UTF-8, so username "a b" gives
     * username=a+b; pair order follows the map's iteration order.
     */
    private static String request(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are 10 s, given in milliseconds; exceeding either throws, which post turns
        // into code -1.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Status 400 or above reads the error stream, so a server's JSON error body is still
        // parsed; a null stream skips the loop and gives an empty body.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs after try-with-resources has closed the stream, also when reading throws.
            connection.disconnect();
        }
    }
}
