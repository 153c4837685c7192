// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.checkout.control;

import android.content.Context;

import com.synerel.sdk.checkout.ui.CheckoutMainActivity;

/** Where the cart's checkout button leads; a host may register its own. */
public class CheckoutFlow {

    public void enterCheckout(Context context) {
        CheckoutMainActivity.startMe(context);
    }
}
