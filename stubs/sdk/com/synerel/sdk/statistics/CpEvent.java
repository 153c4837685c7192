// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.statistics;

import android.util.Log;

import com.synerel.sdk.statistics.config.CpConfig;

/**
 * An event from start to end; ending it logs the event with its properties.
 */
public class CpEvent {

    private final String name;
    private String property;
    private long startTime;

    public CpEvent(String name) {
        this.name = name;
    }

    public static void start(CpEvent event) {
        event.startTime = System.currentTimeMillis();
    }

    public static void property(CpEvent event, String json) {
        event.property = json;
    }

    public static void end(CpEvent event) {
        long duration = event.startTime == 0 ? 0 : System.currentTimeMillis() - event.startTime;
        Log.i(CpClient.TAG, "event " + event.name + " property=" + event.property
                + " duration=" + duration + " user=" + CpConfig.vipruid);
    }
}
