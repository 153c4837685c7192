// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.statistics;

import android.app.Activity;

import com.synerel.sdk.statistics.config.CpConfig;

/**
 * Counts the started activities and logs the app's going to and coming back from the background.
 */
public class CpFrontBack {

    private static int started;
    private static boolean wentBack;

    public static void wake(Activity parent, Activity self) {
        if (parent != null) {
            return;
        }
        started++;
        if (started == 1 && wentBack) {
            wentBack = false;
            logEvent(CpConfig.active_backstage_wake);
        }
    }

    public static void back(Activity parent, Activity self) {
        if (parent != null) {
            return;
        }
        started--;
        if (started == 0) {
            wentBack = true;
            logEvent(CpConfig.active_switching_back);
        }
    }

    private static void logEvent(String name) {
        CpEvent event = new CpEvent(name);
        CpEvent.start(event);
        CpEvent.end(event);
    }
}
