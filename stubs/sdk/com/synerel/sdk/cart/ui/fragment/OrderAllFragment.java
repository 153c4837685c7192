// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import com.synerel.sdk.cart.ui.adapter.OrderAllListAdapter;
import com.synerel.sdk.cart.ui.adapter.OrderBaseListAdapter;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vsoutdoors.R;

import java.util.List;

/** All the user's orders; unpaid ones open the unpaid detail, paid ones not yet received the to-receive detail, others the common detail. */
public class OrderAllFragment extends OrderBaseFragment {

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_all_list;
    }

    @Override
    protected List<Order> getOrders(OrderController controller) {
        return controller.getAllOrders();
    }

    @Override
    protected Class<? extends OrderBaseListAdapter> getAdapterClass() {
        return OrderAllListAdapter.class;
    }

    @Override
    protected String getPageName() {
        return CpConfig.page_prefix + "all_order";
    }

    @Override
    protected void enterDetail(Order order) {
        if (OrderStatus.isUnPaid(order)) {
            OrderCreator.getOrderFlow().enterOrderUnPaidDetail(getActivity());
        } else if (OrderStatus.isUnReceive(order)) {
            OrderCreator.getOrderFlow().enterOrderUnReceiveDetail(getActivity());
        } else {
            OrderCreator.getOrderFlow().enterOrderCommonDetail(getActivity());
        }
    }
}
