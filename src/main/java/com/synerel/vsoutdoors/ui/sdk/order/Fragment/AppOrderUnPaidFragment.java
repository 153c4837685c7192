/*
 * Shows unpaid orders in the app's layout and turns the base fragment's list into a
 * pull-to-refresh list. A pull reloads orders through Order.refreshOrder and shows a progress
 * indicator, and refreshLayout stops the pull header after the base class redraws. A statistics
 * page named with the prefix plus "wait_pay_order" is entered when the tab becomes visible or when
 * the base class requests a page entry.
 */
package com.synerel.vsoutdoors.ui.sdk.order.Fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.view.swipemenulist.XSwipeMenuListView;
import com.synerel.vsoutdoors.view.swipemenulist.XSwipeMenuListView.IXListViewListener;

public class AppOrderUnPaidFragment extends OrderUnPaidFragment implements IXListViewListener{
	XSwipeMenuListView orderLV;

	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_order_unpaid_list;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		// The cast runs after super.initView, and a non-null list of another type makes it throw
		// ClassCastException.
		orderLV = (XSwipeMenuListView)order_base_lv;
		if(orderLV != null){
			// Paging is off and only pull-down refresh is on, so onLoadMore is never needed.
			orderLV.setPullLoadEnable(false);
			orderLV.setPullRefreshEnable(true);
			orderLV.setXListViewListener(this);
		}
	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		super.initData(rootView, savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			CpPage page = new CpPage(CpConfig.page_prefix+"wait_pay_order");
			CpPage.enter(page);
		}
	}
	
	@Override
	protected void enterCpPage(String pageName) {
		// The incoming pageName is not used, and the fixed unpaid-order name is always recorded.
		CpPage page = new CpPage(CpConfig.page_prefix+"wait_pay_order");
		CpPage.enter(page);
	}
	
	
	@Override
	public void onRefresh() {
		Order.refreshOrder(getActivity());
		CartSupport.showProgress(getActivity());
	}

	@Override
	public void onLoadMore() {
	
	}

	@Override
	public void refreshLayout() {
		super.refreshLayout();
		// Relies on initView having found the list, since a null orderLV throws here.
		orderLV.stopRefresh();
	}
	
	
}
