/*
 * Supplies the app's row layout for the all-orders list. The incoming view is never reused, and
 * inflating with a null parent drops the row root's XML layout parameters.
 */
package com.synerel.vsoutdoors.ui.sdk.order.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.cart.ui.adapter.OrderAllListAdapter;
import com.synerel.vsoutdoors.R;

public class AppOrderAllListAdapter extends OrderAllListAdapter{

	public AppOrderAllListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View initView(View view) {
		return inflater.inflate(R.layout.adapter_order_all_item, null);
	}
	
	
}
