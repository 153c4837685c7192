/*
 * Supplies the layout for the unpaid-order detail screen and a refresh handler that reloads orders
 * through Order.refreshOrder and shows a progress indicator. Unlike the list fragments, orderLV is
 * never assigned here. The fragment also never registers itself as a list listener, so onRefresh
 * runs only when some other code calls it.
 */
package com.synerel.vsoutdoors.ui.sdk.order.Fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.view.swipemenulist.XSwipeMenuListView;
import com.synerel.vsoutdoors.view.swipemenulist.XSwipeMenuListView.IXListViewListener;

public class AppOrderUnPaidDetailFragment extends OrderUnPaidDetailFragment implements IXListViewListener{
	XSwipeMenuListView orderLV;

	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_order_unpaid_detail;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		super.initData(rootView, savedInstanceState);
	}

	@Override
	public void onRefresh() {
		Order.refreshOrder(getActivity());
		CartSupport.showProgress(getActivity());
	}

	@Override
	public void onLoadMore() {
	
	}

	
}
