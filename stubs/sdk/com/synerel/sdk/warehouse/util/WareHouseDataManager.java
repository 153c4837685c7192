// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.warehouse.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen warehouse code and its province name in the SDK's preferences.
 */
public class WareHouseDataManager {

    private static final String PREFS = "sdk_warehouse";
    private static final String KEY_WAREHOUSE = "warehouse";
    private static final String KEY_PROVINCE = "province_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The warehouse code, or null before one was chosen. */
    public static String getWareHouse(Context context) {
        return prefs(context).getString(KEY_WAREHOUSE, null);
    }

    public static String geProvinceName(Context context) {
        return prefs(context).getString(KEY_PROVINCE, null);
    }

    public static void saveWareHouse(Context context, String warehouse, String provinceName) {
        prefs(context).edit().putString(KEY_WAREHOUSE, warehouse).putString(KEY_PROVINCE, provinceName).commit();
    }
}
