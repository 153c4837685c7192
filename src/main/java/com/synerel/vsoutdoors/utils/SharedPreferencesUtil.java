/*
 * Stores strings and booleans in the private preferences file "vsoutdoors_data", kept apart from
 * AppPref's "app_config", so the same key can hold different values in each file. Each write is
 * committed synchronously.
 */
package com.synerel.vsoutdoors.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the screens remember, in their own SharedPreferences file.
 */
public class SharedPreferencesUtil {

	private static final String PREF_NAME = "vsoutdoors_data";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void saveStringData(Context context, String key, String value) {
		getPref(context).edit().putString(key, value).commit();
	}

	/**
	 * defValue is returned when the key was never saved.
	 */
	public static boolean getBooleanData(Context context, String key, boolean defValue) {
		return getPref(context).getBoolean(key, defValue);
	}

	public static void saveBooleanData(Context context, String key, boolean value) {
		getPref(context).edit().putBoolean(key, value).commit();
	}
}
