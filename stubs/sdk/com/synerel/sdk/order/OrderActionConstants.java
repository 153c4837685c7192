// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order;

/** Local broadcast actions of the orders. */
public class OrderActionConstants {
    /** Sent by Order.refreshOrder when the order lists were fetched (or failed to be). */
    public static final String ORDERS_REFRESH_ACTION = "com.synerel.sdk.order.ORDERS_REFRESH";
}
