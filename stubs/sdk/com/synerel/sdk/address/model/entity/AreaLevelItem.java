// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address.model.entity;

/** One level of an area (province, city, district, street) and the level below it. */
public class AreaLevelItem {
    public String id;
    public String label;
    public AreaLevelItem child;

    public AreaLevelItem(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
