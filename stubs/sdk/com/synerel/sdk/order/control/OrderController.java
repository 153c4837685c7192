// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.control;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.logistics.model.LogisticsInfo;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user's orders as last fetched, the order being looked at, and the order requests. */
public class OrderController {

    private List<Order> mOrders = new ArrayList<Order>();
    private Order mCurrentOrder;

    /** data of /sdk/checkout/pay: the billing stand-in's answer. */
    private static class PayResult {
        boolean paid;
    }

    public List<Order> getAllOrders() {
        return mOrders;
    }

    public List<Order> getUnPaidOrders() {
        List<Order> list = new ArrayList<Order>();
        for (Order order : mOrders) {
            if (OrderStatus.isUnPaid(order)) {
                list.add(order);
            }
        }
        return list;
    }

    public List<Order> getUnReceiveOrders() {
        List<Order> list = new ArrayList<Order>();
        for (Order order : mOrders) {
            if (OrderStatus.isUnReceive(order)) {
                list.add(order);
            }
        }
        return list;
    }

    public int getUnPaidNumber() {
        return getUnPaidOrders().size();
    }

    public int getUnReceiverNumber() {
        return getUnReceiveOrders().size();
    }

    public Order getCurrentOrder() {
        return mCurrentOrder;
    }

    public void setCurrentOrder(Order order) {
        mCurrentOrder = order;
    }

    public void reset() {
        mOrders = new ArrayList<Order>();
        mCurrentOrder = null;
    }

    /** Fetches all of the user's orders, newest first; onSuccess gets the list. */
    public void requestOrders(Context context, final VipAPICallback callback) {
        SdkHttp.request("/sdk/order/list", new HashMap<String, String>(), new TypeToken<List<Order>>() {
        }.getType(), new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                mOrders = data == null ? new ArrayList<Order>() : (List<Order>) data;
                callback.onSuccess(mOrders);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                if (status.getCode() == 90001 || status.getCode() == 90003) {
                    reset();
                }
                callback.onFailed(status);
            }
        });
    }

    /** onSuccess gets the cancelled Order. */
    public void cancelOrder(Context context, String orderSn, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderSn", orderSn);
        SdkHttp.request("/sdk/order/cancel", params, Order.class, callback);
    }

    /** onSuccess gets the LogisticsInfo of a paid order. */
    public void requestLogistics(Context context, String orderSn, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderSn", orderSn);
        SdkHttp.request("/sdk/logistics/detail", params, LogisticsInfo.class, callback);
    }

    /**
     * Pays the order through the billing stand-in, then tells the support hooks: onPaySuccess
     * when the answer says the order is paid, else onPayFailed. onDone (may be null) runs after
     * either, or after the error when the request failed.
     */
    public void payOrder(final Context context, Order order, final Runnable onDone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderSn", order.orderSn);
        params.put("payType", order.payType);
        CartSupport.showProgress(context);
        SdkHttp.request("/sdk/checkout/pay", params, PayResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(context);
                if (((PayResult) data).paid) {
                    CartSupport.getSupport().onPaySuccess(context);
                } else {
                    CartSupport.getSupport().onPayFailed(context);
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(context);
                CartSupport.showError(context, status.getMessage());
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }
}
