// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address;

import android.content.Context;

/** The address entry point. */
public class Address {

    public static void manageAddress(Context context) {
        AddressCreator.getAddressFlow().enterManageAddress(context);
    }
}
