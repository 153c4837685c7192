/*
 * Shows a message as a short Toast; the three-argument form ignores its flag and does the same.
 */
package com.synerel.vsoutdoors.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastManager {

	public static void show(Context context, String msg) {
		// Toast.makeText needs a valid context; LENGTH_SHORT is the only duration used.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every caller passes false, for success and failure texts alike, so the flag changes nothing.
	 */
	public static void show(Context context, boolean flag, String msg) {
		show(context, msg);
	}
}
