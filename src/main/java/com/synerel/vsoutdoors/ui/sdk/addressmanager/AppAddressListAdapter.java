/*
 * Adapts the SDK address list adapter to the app's row layout. getView supplies an
 * addresslist_item row and passes it to the superclass. findViews stores the row's views in
 * fields, its own time view plus the inherited ones, and initData fills them from that row's
 * AddressInfo. Because these fields are shared by all rows, initData relies on findViews having
 * just run for the same row.
 */
package com.synerel.vsoutdoors.ui.sdk.addressmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.ui.adapter.AddressListAdapter;
import com.synerel.vsoutdoors.R;

public class AppAddressListAdapter extends AddressListAdapter {

	/**
	 * Key under which each row's edit view carries its AddressInfo, so a click handler can fetch
	 * it with getTag(TAG_DATA).
	 */
	protected final int TAG_DATA = 0xFF000001;
	private TextView  mTime_TV;

	public AppAddressListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and a new one is inflated only when none is given.
		// Passing attachToRoot as false leaves adding the row to the list itself.
		View view = (convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.addresslist_item, parent, false) : convertView);
		return super.getView(position, view, parent);
	}

	@Override
	protected void findViews(int position, View convertView) {
		mTime_TV = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_time_tv);
		mEdit_V = ViewHolderUtil.get(convertView, R.id.addresslist_item_edit_layout);
		mName_TV = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_name_tv);
		mMobile_TV = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_mobile_tv);
		mAddress_TV = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_address_tv);
	}

	@Override
	protected void initData(int position, View convertView) {
		AddressInfo addressInfo = getItem(position);
		mTime_TV.setText(addressInfo.getTransportDayHintText());
		mName_TV.setText(addressInfo.consignee);
		mMobile_TV.setText(addressInfo.mobile);
		mAddress_TV.setText(addressInfo.getFullAddressName());

		mEdit_V.setOnClickListener(mListener);
		// All rows share one listener, so tagging the view with its own address is what tells the
		// taps apart.
		mEdit_V.setTag(TAG_DATA,addressInfo);
	}

}
