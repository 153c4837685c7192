// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address.model.entity;

/** A delivery address of the user. */
public class AddressInfo {
    public static final int TRANSPORT_ANY_DAY = 1;
    public static final int TRANSPORT_WORKDAY = 2;
    public static final int TRANSPORT_WEEKEND = 3;

    public String addressId;
    public String consignee;
    public String mobile;
    /** the finest area level's id */
    public String areaId;
    /** province, city, district and street names, space separated */
    public String areaName;
    public String address;
    public int transportDay = TRANSPORT_ANY_DAY;
    public boolean isDefault;

    public static String getTransportDayText(int transportDay) {
        switch (transportDay) {
            case TRANSPORT_WORKDAY:
                return "只工作日送货（双休日、节假日不用送）";
            case TRANSPORT_WEEKEND:
                return "只双休日、节假日送货（工作日不用送）";
            default:
                return "工作日、双休日与节假日均可送货";
        }
    }

    public String getTransportDayHintText() {
        return getTransportDayText(transportDay);
    }

    public String getFullAddressName() {
        return (areaName == null ? "" : areaName.replace(" ", "")) + (address == null ? "" : address);
    }
}
