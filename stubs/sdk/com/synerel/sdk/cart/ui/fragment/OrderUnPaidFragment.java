// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import com.synerel.sdk.cart.ui.adapter.OrderUnPaidListAdapter;
import com.synerel.sdk.cart.ui.adapter.OrderBaseListAdapter;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vsoutdoors.R;

import java.util.List;

/** The unpaid orders; each opens the unpaid detail. */
public class OrderUnPaidFragment extends OrderBaseFragment {

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unpaid;
    }

    @Override
    protected List<Order> getOrders(OrderController controller) {
        return controller.getUnPaidOrders();
    }

    @Override
    protected Class<? extends OrderBaseListAdapter> getAdapterClass() {
        return OrderUnPaidListAdapter.class;
    }

    @Override
    protected String getPageName() {
        return CpConfig.page_prefix + "wait_pay_order";
    }

    @Override
    protected void enterDetail(Order order) {
        OrderCreator.getOrderFlow().enterOrderUnPaidDetail(getActivity());
    }
}
