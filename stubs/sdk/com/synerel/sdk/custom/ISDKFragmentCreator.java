// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

/**
 * Lets the host replace the SDK's fragments and adapters; null keeps the SDK's own.
 */
public interface ISDKFragmentCreator {

    enum SDKFragmentType {
        SDK_CartFragment, SDK_LoginFragment, SDK_RegisterFragment, SDK_FindPasswordFragment,
        SDK_AddressAdminFragment, SDK_AddAddressFragment, SDK_UpdateAddressFragment, SDK_CheckoutMainFragment,
        SDK_OrderAllFragment, SDK_OrderUnPaidFragment, SDK_OrderUnReceiveFragment, SDK_OrderUnPaidDetailFragment,
        SDK_AD_AdFragment
    }

    Fragment createFragment(SDKFragmentType type);

    BaseAdapter createAdapter(Class<? extends BaseAdapter> sdkAdapter, Context context);
}
