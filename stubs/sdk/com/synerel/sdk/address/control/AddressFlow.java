// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address.control;

import android.content.Context;

import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;

/** Where the address entries lead; a host may register its own. */
public class AddressFlow {

    public void enterManageAddress(Context context) {
        AddressListActivity.manageAddress(context);
    }

    /** Edits the controller's current modify address. */
    public void enterModifyAddress(Context context) {
        ModifyAddressActivity.modifyAddress(context);
    }

    public void enterAddAddress(Context context) {
        ModifyAddressActivity.addAddress(context);
    }
}
