/*
 * Maps the SDK's address-flow entry points onto the SDK's own screens. Managing opens the address
 * list, while modifying and adding both open ModifyAddressActivity through different static
 * starters.
 */
package com.synerel.vsoutdoors.ui.sdk.addressmanager;

import android.content.Context;

import com.synerel.sdk.address.control.AddressFlow;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;

public class AppAddressFlow extends AddressFlow {

    @Override
    public void enterManageAddress(Context context) {
        AddressListActivity.manageAddress(context);
    }

    @Override
    public void enterModifyAddress(Context context) {
        ModifyAddressActivity.modifyAddress(context);
    }

    @Override
    public void enterAddAddress(Context context) {
        ModifyAddressActivity.addAddress(context);
    }
}
