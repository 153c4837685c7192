// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.model.entity;

import java.util.List;

/** An order as the server keeps it; status codes are in OrderStatus. */
public class Order {
    public String orderSn;
    public int status;
    public String statusName;
    public int payStatus;
    public String payStatusName;
    public String payType;
    public String payTypeName;
    public String addTime;
    public String goodsTotal;
    public String favMoney;
    public String freight;
    public String payTotal;
    public String consignee;
    public String mobile;
    public String address;
    public List<Goods> goods;

    /** One size in the order. */
    public static class Goods {
        public String productId;
        public String name;
        public String brandName;
        public String image;
        public String sizeName;
        public int num;
        public String price;
    }
}
