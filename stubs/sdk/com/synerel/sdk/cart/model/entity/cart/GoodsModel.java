// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.model.entity.cart;

/** The product a cart size belongs to. */
public class GoodsModel {
    /** product id */
    public String id;
    public String sizeId;
    public String name;
    public String brandName;
    public String image;
}
