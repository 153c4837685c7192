// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.warehouse;

import android.content.Context;

import com.synerel.sdk.warehouse.util.WareHouseDataManager;

/**
 * The warehouse the user chose.
 */
public class WareHouse {

    /** The province of the chosen warehouse, or null before one was chosen. */
    public static String getCurrentProvince(Context context) {
        return WareHouseDataManager.geProvinceName(context);
    }
}
