// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.model.entity.cart;

/** One size (SKU) in the cart or in the cart's history, with its number and prices. */
public class SizeInfo {
    public String sizeId;
    public String sizeName;
    public int num;
    public String salePrice;
    public String marketPrice;
    public GoodsModel productInfo;
}
