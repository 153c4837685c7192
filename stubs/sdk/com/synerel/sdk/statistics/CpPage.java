// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.statistics;

import android.util.Log;

import com.synerel.sdk.statistics.config.CpConfig;

/**
 * A page view; entering it logs the page with its properties and origin.
 */
public class CpPage {

    private final String name;
    private String property;
    private String origin;

    public CpPage(String name) {
        this.name = name;
    }

    public static void enter(CpPage page) {
        Log.i(CpClient.TAG, "page " + page.name + " property=" + page.property
                + " origin=" + page.origin + " user=" + CpConfig.vipruid);
    }

    public static void property(CpPage page, String json) {
        page.property = json;
    }

    public static void setOrigin(String json, CpPage page) {
        page.origin = json;
    }
}
