/*
 * Reuses the cart library's CheckoutHintView unchanged except for the inner layout, which
 * provideInnerLayoutId points at this app's checkout_hint; both constructors pass straight
 * through.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synerel.sdk.cart.common.view.CheckoutHintView;
import com.synerel.vsoutdoors.R;

public class AppCheckoutHintView extends CheckoutHintView {
    public AppCheckoutHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCheckoutHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int provideInnerLayoutId() {
        return R.layout.checkout_hint;
    }
}
