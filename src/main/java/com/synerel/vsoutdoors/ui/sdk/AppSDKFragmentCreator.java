/*
 * Answers the SDK's requests for screens and list adapters with the app's own subclasses:
 * createFragment picks by the SDK's fragment type, and createAdapter by the SDK adapter class
 * asked for. BaseApplication registers it with FragmentCreator at startup, so from then on every
 * SDK screen listed here is the app's version.
 */
package com.synerel.vsoutdoors.ui.sdk;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.synerel.sdk.cart.ui.adapter.AddressListAdapter;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.cart.ui.adapter.OrderAllListAdapter;
import com.synerel.sdk.cart.ui.adapter.OrderUnPaidListAdapter;
import com.synerel.sdk.cart.ui.adapter.OrderUnReceiveListAdapter;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.vsoutdoors.ui.sdk.addressmanager.AppAddAddressFragment;
import com.synerel.vsoutdoors.ui.sdk.addressmanager.AppAddressAdminFragment;
import com.synerel.vsoutdoors.ui.sdk.addressmanager.AppAddressListAdapter;
import com.synerel.vsoutdoors.ui.sdk.addressmanager.AppUpdateAddressFragment;
import com.synerel.vsoutdoors.ui.sdk.cart.AppCartFragment;
import com.synerel.vsoutdoors.ui.sdk.cart.AppCartGoodsListAdapter;
import com.synerel.vsoutdoors.ui.sdk.cart.fragment.AppCheckoutMainFragment;
import com.synerel.vsoutdoors.ui.sdk.order.Fragment.AppOrderAllFragment;
import com.synerel.vsoutdoors.ui.sdk.order.Fragment.AppOrderUnPaidDetailFragment;
import com.synerel.vsoutdoors.ui.sdk.order.Fragment.AppOrderUnPaidFragment;
import com.synerel.vsoutdoors.ui.sdk.order.Fragment.AppOrderUnReceiveFragment;
import com.synerel.vsoutdoors.ui.sdk.order.adapter.AppOrderAllListAdapter;
import com.synerel.vsoutdoors.ui.sdk.order.adapter.AppOrderUnPaidListAdapter;
import com.synerel.vsoutdoors.ui.sdk.order.adapter.AppOrderUnReceiveListAdapter;
import com.synerel.vsoutdoors.ui.sdk.session.fragment.AppFindPasswordViewFragment;
import com.synerel.vsoutdoors.ui.sdk.session.fragment.AppLoginFragment;
import com.synerel.vsoutdoors.ui.sdk.session.fragment.AppRegisterFragment;

/**
 * Hands the SDK the app's own fragments and adapters for its screens.
 */
public class AppSDKFragmentCreator implements ISDKFragmentCreator {

    @Override
    public Fragment createFragment(SDKFragmentType type) {
        // Each call returns a new fragment; none is cached or reused.
        switch (type) {
        case SDK_CartFragment:
            return new AppCartFragment();
        // Login, register and password-recovery fragments; AppLoginActivity and
        // AppRegisterActivity also host the first two directly.
        case SDK_LoginFragment:
            return new AppLoginFragment();
        case SDK_RegisterFragment:
            return new AppRegisterFragment();
        case SDK_FindPasswordFragment:
            return new AppFindPasswordViewFragment();
        case SDK_AddressAdminFragment:
            return new AppAddressAdminFragment();
        case SDK_AddAddressFragment:
            return new AppAddAddressFragment();
        case SDK_UpdateAddressFragment:
            return new AppUpdateAddressFragment();
        case SDK_CheckoutMainFragment:
            return new AppCheckoutMainFragment();
        // Order list tabs for all, unpaid and unreceived orders, then the unpaid order detail.
        case SDK_OrderAllFragment:
            return new AppOrderAllFragment();
        case SDK_OrderUnPaidFragment:
            return new AppOrderUnPaidFragment();
        case SDK_OrderUnReceiveFragment:
            return new AppOrderUnReceiveFragment();
        case SDK_OrderUnPaidDetailFragment:
            return new AppOrderUnPaidDetailFragment();
        // Any type not listed here yields null.
        default:
            return null;
        }
    }

    @Override
    public BaseAdapter createAdapter(Class<? extends BaseAdapter> sdkAdapter, Context context) {
        // Compared by identity, so only the exact SDK adapter class matches; a subclass of it
        // falls through to null.
        if (sdkAdapter == CartGoodsListAdapter.class) {
            // The context the SDK passes is handed to the app's adapter as is.
            return new AppCartGoodsListAdapter(context);
        } else if (sdkAdapter == AddressListAdapter.class) {
            return new AppAddressListAdapter(context);
        } else if (sdkAdapter == OrderAllListAdapter.class) {
            return new AppOrderAllListAdapter(context);
        } else if (sdkAdapter == OrderUnPaidListAdapter.class) {
            return new AppOrderUnPaidListAdapter(context);
        } else if (sdkAdapter == OrderUnReceiveListAdapter.class) {
            return new AppOrderUnReceiveListAdapter(context);
        }
        // Null for every other adapter class.
        return null;
    }
}
