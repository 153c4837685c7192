// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.checkout;

import com.synerel.sdk.checkout.control.CheckoutFlow;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;

/**
 * Holds the host's checkout flow and the checkout screen class it opens (the one
 * CheckoutMainActivity.startMe starts); plain SDK ones until set.
 */
public class CheckoutCreator {

    private static CheckoutFlow checkoutFlow;
    private static Class<? extends CheckoutMainActivity> checkoutActivity = CheckoutMainActivity.class;

    public static void setCheckoutFlow(CheckoutFlow flow, Class<? extends CheckoutMainActivity> activity) {
        checkoutFlow = flow;
        checkoutActivity = activity;
    }

    public static CheckoutFlow getCheckoutFlow() {
        if (checkoutFlow == null) {
            checkoutFlow = new CheckoutFlow();
        }
        return checkoutFlow;
    }

    public static Class<? extends CheckoutMainActivity> getCheckoutActivity() {
        return checkoutActivity;
    }
}
