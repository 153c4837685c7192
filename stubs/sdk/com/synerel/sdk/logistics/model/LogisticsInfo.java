// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.logistics.model;

import java.util.List;

/** The delivery of a paid order and its tracking steps, newest first. */
public class LogisticsInfo {
    public String orderSn;
    public String addTime;
    public String deliveryTime;
    public String transportCompany;
    public String transportSn;
    public String phone;
    public String web;
    public List<Track> tracks;

    public static class Track {
        public String remark;
        public String user;
        public String time;
    }
}
