// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order;

import com.synerel.sdk.logistics.control.LogisticsFlow;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.control.OrderFlow;

/** The one order controller, and the host's order and logistics flows (plain SDK ones until set). */
public class OrderCreator {

    private static OrderController orderController;
    private static OrderFlow orderFlow;
    private static LogisticsFlow logisticsFlow;

    public static OrderController getOrderController() {
        if (orderController == null) {
            orderController = new OrderController();
        }
        return orderController;
    }

    public static void setOrderFlow(OrderFlow flow) {
        orderFlow = flow;
    }

    public static OrderFlow getOrderFlow() {
        if (orderFlow == null) {
            orderFlow = new OrderFlow();
        }
        return orderFlow;
    }

    public static void setLogisticsFlow(LogisticsFlow flow) {
        logisticsFlow = flow;
    }

    public static LogisticsFlow getLogisticsFlow() {
        if (logisticsFlow == null) {
            logisticsFlow = new LogisticsFlow();
        }
        return logisticsFlow;
    }
}
