// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.control;

/** Local broadcast actions of the cart. */
public class CartActionConstants {
    /** Sent once when five minutes of the cart's hold time are left. */
    public static final String TIME_TO_NOTIFICATION = "com.synerel.sdk.cart.TIME_TO_NOTIFICATION";
    /** Sent whenever the kept cart detail or history changes. */
    public static final String CART_CHANGED = "com.synerel.sdk.cart.CART_CHANGED";
}
