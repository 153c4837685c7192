/*
 * Routes the SDK's checkout entry to the app's own checkout activity, so callers of enterCheckout
 * land on the app-styled screen.
 */
package com.synerel.vsoutdoors.ui.sdk.checkout.control;

import android.content.Context;

import com.synerel.sdk.checkout.control.CheckoutFlow;
import com.synerel.vsoutdoors.ui.sdk.checkout.ui.AppCheckoutMainActivity;

public class AppCheckoutFlow extends CheckoutFlow {

    @Override
    public void enterCheckout(Context context) {
        AppCheckoutMainActivity.startMe(context);
    }
}
