// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import com.synerel.sdk.cart.ui.adapter.OrderUnReceiveListAdapter;
import com.synerel.sdk.cart.ui.adapter.OrderBaseListAdapter;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vsoutdoors.R;

import java.util.List;

/** The paid orders not yet received; each opens the to-receive detail. */
public class OrderUnReceiveFragment extends OrderBaseFragment {

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unreceive;
    }

    @Override
    protected List<Order> getOrders(OrderController controller) {
        return controller.getUnReceiveOrders();
    }

    @Override
    protected Class<? extends OrderBaseListAdapter> getAdapterClass() {
        return OrderUnReceiveListAdapter.class;
    }

    @Override
    protected String getPageName() {
        return CpConfig.page_prefix + "wait_receipt_order";
    }

    @Override
    protected void enterDetail(Order order) {
        OrderCreator.getOrderFlow().enterOrderUnReceiveDetail(getActivity());
    }
}
