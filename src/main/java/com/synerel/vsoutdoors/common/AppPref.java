/*
 * Reads and writes typed values in the private preferences file "app_config". Each write is
 * committed at once on the calling thread, and each read falls back to a fixed default when the
 * key is absent.
 */
package com.synerel.vsoutdoors.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class AppPref {

	private static final String PREF_NAME = "app_config";
	private static final String PROVINCE_ID = "PROVINCE_ID";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void addConfigInfo(Context context, String key, String value) {
		getPref(context).edit().putString(key, value).commit();
	}

	public static void addConfigInfo(Context context, String key, boolean value) {
		getPref(context).edit().putBoolean(key, value).commit();
	}

	public static void addConfigInfo(Context context, String key, long value) {
		getPref(context).edit().putLong(key, value).commit();
	}

	/**
	 * Null when the key was never stored; BaseApplication reads the saved user JSON through this.
	 */
	public static String getStringByKey(Context context, String key) {
		return getPref(context).getString(key, null);
	}

	public static boolean getBooleanByKey(Context context, String key) {
		return getPref(context).getBoolean(key, false);
	}

	public static long getPreferenValue(Context context, String key) {
		return getPref(context).getLong(key, 0);
	}

	/**
	 * Null until some caller stores a value under the "PROVINCE_ID" key with addConfigInfo.
	 */
	public static String getProvinceId(Context context) {
		return getStringByKey(context, PROVINCE_ID);
	}
}
