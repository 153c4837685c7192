// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

/**
 * Gives the host's fragment or adapter for a type, else the SDK's own.
 */
public class FragmentCreator {

    private static ISDKFragmentCreator creator;

    public static void setFragmentCreator(ISDKFragmentCreator c) {
        creator = c;
    }

    public static Fragment getFragment(ISDKFragmentCreator.SDKFragmentType type) {
        if (creator != null) {
            Fragment fragment = creator.createFragment(type);
            if (fragment != null) {
                return fragment;
            }
        }
        try {
            return (Fragment) Class.forName(defaultClass(type)).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("no SDK fragment for " + type, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseAdapter> T getAdapter(Class<T> sdkAdapter, Context context) {
        if (creator != null) {
            BaseAdapter adapter = creator.createAdapter(sdkAdapter, context);
            if (adapter != null) {
                return (T) adapter;
            }
        }
        try {
            return sdkAdapter.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new RuntimeException("no SDK adapter " + sdkAdapter.getName(), e);
        }
    }

    private static String defaultClass(ISDKFragmentCreator.SDKFragmentType type) {
        switch (type) {
            case SDK_CartFragment:
                return "com.synerel.sdk.cart.ui.fragment.CartFragment";
            case SDK_LoginFragment:
                return "com.synerel.sdk.session.ui.fragment.LoginFragment";
            case SDK_RegisterFragment:
                return "com.synerel.sdk.session.ui.fragment.RegisterFragment";
            case SDK_FindPasswordFragment:
                return "com.synerel.sdk.session.ui.fragment.FindPasswordViewFragment";
            case SDK_AddressAdminFragment:
                return "com.synerel.sdk.cart.ui.fragment.AddressAdminFragment";
            case SDK_AddAddressFragment:
            case SDK_UpdateAddressFragment:
                return "com.synerel.sdk.cart.ui.fragment.AddAddressFragment";
            case SDK_CheckoutMainFragment:
                return "com.synerel.sdk.checkout.ui.NewCheckoutMainFragment";
            case SDK_OrderAllFragment:
                return "com.synerel.sdk.cart.ui.fragment.OrderAllFragment";
            case SDK_OrderUnPaidFragment:
                return "com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment";
            case SDK_OrderUnReceiveFragment:
                return "com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment";
            case SDK_OrderUnPaidDetailFragment:
                return "com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment";
            case SDK_AD_AdFragment:
            default:
                return "com.synerel.sdk.advertise.ui.AdFragment";
        }
    }
}
