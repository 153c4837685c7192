/*
 * An empty BaseActivity subclass that adds no behavior of its own.
 */
package com.synerel.vsoutdoors.ui.sdk.cart;

import com.synerel.vsoutdoors.ui.common.BaseActivity;

public class CartActivity extends BaseActivity {
}
