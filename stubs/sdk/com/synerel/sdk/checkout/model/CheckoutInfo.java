// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.checkout.model;

import com.synerel.sdk.cart.model.entity.cart.SizeInfo;

import java.util.List;

/** What the checkout shows: the cart's sizes, the totals and the pay types on offer. */
public class CheckoutInfo {
    public List<SizeInfo> goods;
    public String goodsTotal;
    public String favMoney;
    public String freight;
    public String payTotal;
    public List<PayType> payTypes;

    public static class PayType {
        public String id;
        public String name;
    }
}
