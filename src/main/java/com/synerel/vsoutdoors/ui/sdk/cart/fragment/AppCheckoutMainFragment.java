/*
 * Reuses the SDK checkout fragment unchanged except for its layout, which the base class loads
 * from the resource returned here.
 */
package com.synerel.vsoutdoors.ui.sdk.cart.fragment;

import com.synerel.sdk.checkout.ui.NewCheckoutMainFragment;
import com.synerel.vsoutdoors.R;

public class AppCheckoutMainFragment extends NewCheckoutMainFragment {

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_checkout_main;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
