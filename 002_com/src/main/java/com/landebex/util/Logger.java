package com.landebex.util;

import android.util.Log;

/**
 * Log of the device utilities, under one tag.
 */
public class Logger {
	private static final String TAG = "landebex";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
