// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.model.entity;

/** The order status codes the server uses. */
public class OrderStatus {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int SHIPPED = 2;
    public static final int RECEIVED = 3;
    public static final int CANCELED = 4;

    public static boolean isCanceled(Order order) {
        return order.status == CANCELED;
    }

    public static boolean isUnPaid(Order order) {
        return order.status == UNPAID;
    }

    /** Paid and not yet received. */
    public static boolean isUnReceive(Order order) {
        return order.status == PAID || order.status == SHIPPED;
    }

    /** A paid order has a delivery to track. */
    public static boolean hasLogistics(Order order) {
        return order.status == PAID || order.status == SHIPPED || order.status == RECEIVED;
    }
}
