/*
 * Fills each unpaid-order row from the app's layout. After the base class has bound the row, it
 * overwrites the order number and the status text. The status line shows a fixed cancelled string
 * for cancelled orders, the payment status name for unpaid ones, and the general status name for
 * every other order.
 */
package com.synerel.vsoutdoors.ui.sdk.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.ui.adapter.OrderUnPaidListAdapter;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.vsoutdoors.R;

public class AppOrderUnPaidListAdapter extends  OrderUnPaidListAdapter{

	public AppOrderUnPaidListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View initView(View view) {
		return inflater.inflate(R.layout.adapter_order_unpaid_item, null);
	}

	@Override
	protected void setData(View convertView, int position) {
		super.setData(convertView, position);
		try {
			// Guards against a null or empty list, but a position past the end still throws and is
			// swallowed by the catch below.
			if (mContentData != null && mContentData.size() > 0) {
				Order order = mContentData.get(position);
				if (order != null) {

					((TextView) ViewHolderUtil.get(convertView, R.id.order_sn_tv)).setText(order.orderSn);

					// Cancelled is tested first, so an order that matches both checks shows as
					// cancelled.
					if (OrderStatus.isCanceled(order)) {
						((TextView) ViewHolderUtil.get(convertView, R.id.order_pay_type_tv)).setText(R.string.order_status_name_cancel);// 已取消
					} else if (OrderStatus.isUnPaid(order)) {
						((TextView) ViewHolderUtil.get(convertView, R.id.order_pay_type_tv)).setText(order.payStatusName);
					} else {
						((TextView) ViewHolderUtil.get(convertView, R.id.order_pay_type_tv)).setText(order.statusName);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing view id, is only logged, and the row keeps whatever
			// was already set.
			e.printStackTrace();
		}
	}
	
	
}
