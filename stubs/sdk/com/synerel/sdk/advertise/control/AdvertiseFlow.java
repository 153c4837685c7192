// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.advertise.control;

import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.config.CpConfig;

/**
 * What a tap on an ad does; by default it records the click.
 */
public class AdvertiseFlow {

    public void onAdClicked(AdvertisementItem adItem) {
        CpEvent event = new CpEvent(CpConfig.event_prefix + "ad_click");
        CpEvent.start(event);
        CpEvent.property(event, "{\"ad_id\":\"" + adItem.bannerId + "\",\"zone_id\":\"" + adItem.zone_id + "\"}");
        CpEvent.end(event);
    }
}
