/*
 * Removes two WebView database files from the app's private storage; a file that is not there is
 * simply not deleted.
 */
package com.synerel.vsoutdoors.utils;

import android.content.Context;

/**
 * WebView housekeeping.
 */
public class WebViewHelper {

	/**
	 * Deletes the WebView's databases.
	 */
	public static void clearWebViewCache(Context context) {
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}
}
