/*
 * Keeps one shared object that listens for the order-count broadcast and passes the counts on to
 * registered listeners. getInstance creates it on first call, and the constructor registers its
 * receiver with LocalBroadcasts for Order.REQ_ORDERS_ACTION at that moment. freshOrderInfo asks a
 * new Order to refresh. When that action arrives, the receiver reads the unpaid and unreceived
 * counts from a fresh Order and calls each listener in registration order.
 */
package com.synerel.vsoutdoors.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.order.Order;
import com.synerel.vsoutdoors.utils.LogUtils;

import java.util.ArrayList;

public class OrderHelper {
    public interface IOrderEvent {
        void onOrderNumberChange(int waitingForPayCount, int waitingForReceivingCount, int couponCount);
    }

    /**
     * Set by getInstance on its first call, so the receiver registration in the constructor
     * happens once for that instance.
     */
    static OrderHelper instance;

    /**
     * An ArrayList, so adding the same listener twice makes it be called twice per broadcast, and
     * each unregister removes only one of those entries.
     */
    ArrayList<IOrderEvent> listeners;

    MMOrderReceiver receiver;

    private OrderHelper() {
        listeners = new ArrayList<IOrderEvent>();
        receiver = new MMOrderReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Order.REQ_ORDERS_ACTION);
        LocalBroadcasts.registerLocalReceiver(receiver, myIntentFilter);
    }

    public static OrderHelper getInstance() {
        if (instance == null) {
            instance = new OrderHelper();
        }
        return instance;
    }

    public void freshOrderInfo(Context context) {
        Order order = new Order();
        order.refreshOrder(context);
    }

    public void clear() {
        Order order = new Order();
        order.resetOrder();
    }

    public void registerListener(IOrderEvent listener) {
        listeners.add(listener);
    }

    public void unregisterListener(IOrderEvent listener) {
        listeners.remove(listener);
    }

    class MMOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.info("get MMCARt broadcast info = " + action);
            if (Order.REQ_ORDERS_ACTION.equals(action)) {
                Order order = new Order();
                int unPaidNum = order.getUnPaidNumber();
                int unRecvNum = order.getUnReceiverNumber();
                for (IOrderEvent event : listeners) {
                    // The coupon argument is always -1 here, because no coupon count is read from
                    // the Order.
                    event.onOrderNumberChange(unPaidNum, unRecvNum, -1);
                }
            } else {
                LogUtils.error("unhandle msg " + action);
            }
        }
    }
}
