// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.ui.adapter.OrderBaseListAdapter;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;

import java.util.List;

/**
 * An order list: the OrderController's orders of one kind in the host's row adapter, or the
 * no-order view; refreshLayout runs on every ORDERS_REFRESH_ACTION. A row opens its detail
 * through the order flow.
 */
public abstract class OrderBaseFragment extends BaseFragment {

    protected ListView order_base_lv;
    protected View no_order_rl;
    protected View no_order_tips;
    protected OrderBaseListAdapter mAdapter;
    protected OrderController mOrderController;

    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAdapter != null) {
                refreshLayout();
            }
        }
    };

    /** The orders this list shows. */
    protected abstract List<Order> getOrders(OrderController controller);

    /** The SDK adapter class the host may replace. */
    protected abstract Class<? extends OrderBaseListAdapter> getAdapterClass();

    /** The statistics page of this list. */
    protected abstract String getPageName();

    /** Opens the detail screen of the order (already the controller's current order). */
    protected abstract void enterDetail(Order order);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderController = OrderCreator.getOrderController();
    }

    @Override
    protected void initView(View rootView) {
        order_base_lv = (ListView) rootView.findViewById(R.id.order_base_lv);
        no_order_rl = rootView.findViewById(R.id.no_order_rl);
        no_order_tips = rootView.findViewById(R.id.no_order_tips);
    }

    @Override
    protected void initListener() {
        order_base_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition skips the list's own header and footer rows
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Order) {
                    mOrderController.setCurrentOrder((Order) item);
                    enterDetail((Order) item);
                }
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mAdapter = FragmentCreator.getAdapter(getAdapterClass(), fragmentActivity);
        order_base_lv.setAdapter(mAdapter);
        LocalBroadcasts.registerLocalReceiver(mRefreshReceiver,
                new IntentFilter(OrderActionConstants.ORDERS_REFRESH_ACTION));
        fillList();
    }

    @Override
    public void onStart() {
        super.onStart();
        enterCpPage(getPageName());
    }

    @Override
    public void onDestroyView() {
        LocalBroadcasts.unregisterLocalReceiver(mRefreshReceiver);
        mAdapter = null;
        super.onDestroyView();
    }

    protected void enterCpPage(String pageName) {
        CpPage.enter(new CpPage(pageName));
    }

    /** Shows the controller's current orders. */
    public void refreshLayout() {
        fillList();
    }

    private void fillList() {
        List<Order> orders = getOrders(mOrderController);
        mAdapter.setData(orders);
        int noOrder = orders.isEmpty() ? View.VISIBLE : View.GONE;
        if (no_order_rl != null) {
            no_order_rl.setVisibility(noOrder);
        }
        if (no_order_tips != null) {
            no_order_tips.setVisibility(noOrder);
        }
    }
}
