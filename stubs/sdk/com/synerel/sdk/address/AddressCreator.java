// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address;

import com.synerel.sdk.address.control.AddressController;
import com.synerel.sdk.address.control.AddressFlow;

/** Holds the host's address flow (a plain AddressFlow until set) and the one address controller. */
public class AddressCreator {

    private static AddressFlow addressFlow;
    private static AddressController addressController;

    public static void setAddressFlow(AddressFlow flow) {
        addressFlow = flow;
    }

    public static AddressFlow getAddressFlow() {
        if (addressFlow == null) {
            addressFlow = new AddressFlow();
        }
        return addressFlow;
    }

    public static AddressController getAddressController() {
        if (addressController == null) {
            addressController = new AddressController();
        }
        return addressController;
    }
}
