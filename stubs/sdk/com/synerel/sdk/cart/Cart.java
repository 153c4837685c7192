// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;

/** The cart's static entry points; the state is kept by the CartController. */
public class Cart {

    public static String getCartId() {
        CartDetail detail = getCartDetail();
        return detail == null ? null : detail.cartId;
    }

    /** Hold time left, in ms. */
    public static long getRemainingTime() {
        return CartCreator.getCartController().getRemainingTime();
    }

    /** May be null before the first answer. */
    public static CartDetail getCartDetail() {
        return CartCreator.getCartController().getCartDetail();
    }

    /** The cart detail is updated before onSuccess. */
    public static void addToCart(Context context, String sizeId, String num, VipAPICallback callback) {
        CartCreator.getCartController().addToCart(context, sizeId, num, callback);
    }

    public static void requestCartProducts(Context context, VipAPICallback callback) {
        CartCreator.getCartController().requestCartDetail(context, callback);
    }
}
