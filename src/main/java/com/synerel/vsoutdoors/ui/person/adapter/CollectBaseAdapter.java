/*
 * Base for two-column adapters of collected items: a subclass inflates a row, calls createHolder
 * once per new row to find its left and right ImageViews, and sizes each one through its own
 * setParamsByDensity. The constructor sets the shared inflater and Activity once, and subclasses
 * use both.
 */
package com.synerel.vsoutdoors.ui.person.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synerel.vsoutdoors.R;

public abstract class CollectBaseAdapter extends BaseAdapter {

	public Activity mContext;
	public LayoutInflater mInflater;

	protected CollectBaseAdapter(Activity context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Expects a row inflated from a layout that holds both image ids. Each view is sized as soon
	 * as it is found, so the holder comes back ready to bind.
	 */
	public ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.leftGoods = (ImageView) convertView.findViewById(R.id.iv_dp_item);
		setParamsByDensity(holder.leftGoods);
		holder.rightGoods = (ImageView) convertView
				.findViewById(R.id.dp_item_right);
		setParamsByDensity(holder.rightGoods);
		return holder;
	}

	public abstract void setParamsByDensity(ImageView imageView);

	public class ViewHolder {
		public ImageView leftGoods;
		public ImageView rightGoods;
	}
}
