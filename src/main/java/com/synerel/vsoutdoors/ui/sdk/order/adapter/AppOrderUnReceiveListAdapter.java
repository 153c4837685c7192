/*
 * Supplies the app's row layout for the awaiting-receipt order list. The passed view is never
 * reused, and inflating with a null parent drops the row root's XML layout parameters.
 */
package com.synerel.vsoutdoors.ui.sdk.order.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.cart.ui.adapter.OrderUnReceiveListAdapter;
import com.synerel.vsoutdoors.R;

public class AppOrderUnReceiveListAdapter extends OrderUnReceiveListAdapter{

	public AppOrderUnReceiveListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View initView(View view) {
		return inflater.inflate(R.layout.adapter_order_unreceive_item, null);
	}
	
	
}
