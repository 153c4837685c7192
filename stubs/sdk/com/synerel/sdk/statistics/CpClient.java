// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.statistics;

import android.util.Log;

import com.synerel.sdk.statistics.config.CpConfig;

/**
 * The statistics client; it logs what it would report under the tag "Cp".
 */
public class CpClient {

    static final String TAG = "Cp";

    public static void start() {
        Log.i(TAG, "start app=" + CpConfig.app_name + " short=" + CpConfig.app_short
                + " source=" + CpConfig.app_source + " campain=" + CpConfig.campain_id
                + " warehouse=" + CpConfig.warehouse + " location=" + CpConfig.location
                + " lng=" + CpConfig.longitude + " lat=" + CpConfig.latitude
                + " deviation=" + CpConfig.time_deviation);
    }
}
