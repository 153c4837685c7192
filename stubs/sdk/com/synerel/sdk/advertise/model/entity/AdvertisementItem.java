// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.advertise.model.entity;

/**
 * One ad of a zone: its image (filename), titles, and what a tap opens (gomethod, url).
 */
public class AdvertisementItem {

    public int bannerId;
    public String zone_id;
    public int gomethod;
    public String url;
    public String adTitle;
    public String pictitle;
    public String filename;
}
