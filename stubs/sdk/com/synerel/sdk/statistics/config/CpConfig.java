// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.statistics.config;

/**
 * The statistics client's settings, filled by the host at start.
 */
public class CpConfig {

    /** Prefixes of event and page names; constants, as the host's name tables are built from them. */
    public static final String event_prefix = "active_huwai_";
    public static final String page_prefix = "page_huwai_";

    public static String app_short;
    public static String app_name;
    public static String longitude;
    public static String latitude;
    public static String location;
    public static String app_source;
    public static String campain_id;
    public static String warehouse;
    public static String user_group;
    public static String user_class;
    public static String active_backstage_wake;
    public static String active_switching_back;
    public static String vipruid;
    public static long time_deviation;

    public static void setAppShort(String appShort) {
        app_short = appShort;
    }
}
