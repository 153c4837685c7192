// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart;

import com.synerel.sdk.cart.control.CartController;

/** Gives the one cart controller. */
public class CartCreator {

    private static CartController cartController;

    public static CartController getCartController() {
        if (cartController == null) {
            cartController = new CartController();
        }
        return cartController;
    }
}
