/*
 * Writes info, debug and error lines to logcat under the tag "vsoutdoors".
 */
package com.synerel.vsoutdoors.utils;

import android.util.Log;

/**
 * Logcat under one tag.
 */
public class LogUtils {

	private static final String TAG = "vsoutdoors";

	public static void info(String msg) {
		// String.valueOf turns a null message into "null" before it reaches Log.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
