// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.advertise;

import com.synerel.sdk.advertise.control.AdvertiseFlow;

/**
 * Holds the flow that handles ad taps (the SDK's plain one until the host sets its own).
 */
public class AdvertiseCreator {

    private static AdvertiseFlow advertiseFlow;

    public static void setAdevertiseFlow(AdvertiseFlow flow) {
        advertiseFlow = flow;
    }

    public static AdvertiseFlow getAdvertiseFlow() {
        if (advertiseFlow == null) {
            advertiseFlow = new AdvertiseFlow();
        }
        return advertiseFlow;
    }
}
