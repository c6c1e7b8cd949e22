package com.brabevel.sdk.utils;

import android.util.Log;

/**
 * The SDK's log. d, i and w print only while debug is on (the game configuration's debug flag);
 * e always prints. isLogOpen tells that logging was switched on from outside, through
 * "adb shell setprop log.tag.BRABEVEL_SDK DEBUG".
 */
public class LogUtil {

    private static final String TAG = "BRABEVEL_SDK";

    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static boolean isLogOpen() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
