// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.model.entity.cart;

import java.util.List;

/** The server's cart: its sizes, totals and the hold time left. */
public class CartDetail {
    public String cartId;
    public String skuCount;
    /** seconds of hold time left when the server answered */
    public long remainingTime;
    public String totalPrice;
    public String savedPrice;
    public boolean freeShipping;
    /** yuan still missing for free shipping */
    public String freeShippingGap;
    public String supplierName;
    /** a gift activity's text, or null */
    public String giftTip;
    public List<SizeInfo> goods;
}
