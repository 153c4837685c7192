// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.ui.OrderListActivity;

/** The orders' entry points: refresh the lists, their counts, and the SDK's order list screen. */
public class Order {

    /** Sent by refreshOrder, together with OrderActionConstants.ORDERS_REFRESH_ACTION. */
    public static final String REQ_ORDERS_ACTION = "com.synerel.sdk.order.REQ_ORDERS";

    /**
     * Fetches the order lists into the OrderController, then sends REQ_ORDERS_ACTION and
     * ORDERS_REFRESH_ACTION and hides the support's progress (also when the fetch failed).
     */
    public static void refreshOrder(final Context context) {
        OrderCreator.getOrderController().requestOrders(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                onRefreshed(context);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.showError(context, status.getMessage());
                onRefreshed(context);
            }
        });
    }

    private static void onRefreshed(Context context) {
        LocalBroadcasts.sendLocalBroadcast(new Intent(REQ_ORDERS_ACTION));
        LocalBroadcasts.sendLocalBroadcast(new Intent(OrderActionConstants.ORDERS_REFRESH_ACTION));
        CartSupport.hideProgress(context);
    }

    public void resetOrder() {
        OrderCreator.getOrderController().reset();
    }

    public int getUnPaidNumber() {
        return OrderCreator.getOrderController().getUnPaidNumber();
    }

    public int getUnReceiverNumber() {
        return OrderCreator.getOrderController().getUnReceiverNumber();
    }

    public void showUnPaidOrder(Context context) {
        showOrders(context, OrderListActivity.TYPE_UNPAID);
    }

    public void showUnReceiveOrder(Context context) {
        showOrders(context, OrderListActivity.TYPE_UNRECEIVE);
    }

    public static void showOrderAll(Context context) {
        showOrders(context, OrderListActivity.TYPE_ALL);
    }

    private static void showOrders(Context context, int type) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra(OrderListActivity.EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
