/*
 * Lays products out two per row. getCount halves the list size, rounding up, and getView maps a
 * row position to items 2*position and 2*position+1. Each row keeps a ListHolder in its tag with
 * one ListNormalOneHolder per half, built once by createListHolder. initData fills a half with the
 * image, the current price, the struck-through original price and the name. Tapping a half opens
 * the product detail through ActivityHelper with the product's gid. setList replaces the backing
 * list but does not itself refresh the view.
 */
package com.synerel.vsoutdoors.ui.flashsale;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.helper.ActivityHelper;

import java.util.ArrayList;

/**
 * 商品列表adapter
 */

public class ProductListAdapter extends BaseAdapter {

	Activity mContext;
	ArrayList<ProductInfo> list;

	public ProductListAdapter(Activity mContext) {
		this.mContext = mContext;
		this.list = new ArrayList<ProductInfo>();
	}

	public class ListHolder {
		public ListNormalOneHolder oneHolder;
		public ListNormalOneHolder secondHolder;
	}

	public class ListNormalOneHolder {
		public View contentView;
		public ImageView myImageView;
		public ImageView myHideView;
		public TextView textShow;
		public TextView curPrice;
		public TextView priPrice;
	}

	/**
	 * Rounds up so an odd last item still gets a row: 5 products give (5+1)/2 = 3 rows, and 0
	 * products give 0.
	 */
	public int getCount() {
		//每行显示2个元素
		return (list.size() + 1) / 2;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListHolder listHolder = null;
		if (convertView != null) {
			listHolder = (ListHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext,
					R.layout.products_listview_item, null);
			// 产生viewHolder
			listHolder = createListHolder(convertView);
			convertView.setTag(listHolder);
		}

		// Index of the left item in this row; row 2 shows items 4 and 5.
		int p = position * 2;

		// 设置左边的item
		if (p >= 0 && p < list.size()) {
			initData(listHolder.oneHolder, list.get(p));
		}

		// With 5 products, row 2 has p+1 = 5, which fails the bound, so the right half is made
		// INVISIBLE; INVISIBLE rather than GONE keeps its space in the layout. It is set VISIBLE
		// again when a recycled row gets a full pair.
		if (p + 1 >= 0 && p + 1 < list.size()) {
			listHolder.secondHolder.contentView.setVisibility(View.VISIBLE);
			initData(listHolder.secondHolder, list.get(p + 1));
		} else {
			listHolder.secondHolder.contentView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 根据数据设置Item的基本属性,为内容布局初始化数据
	 * 
	 */
	private void initData(ListNormalOneHolder oneHolder, final ProductInfo info) {
		// The click listener captures this info, so it is replaced on each bind to follow row
		// recycling.
		oneHolder.contentView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				ActivityHelper.startProductDetail(mContext,info.gid,"");
			}
		});
		ImageLoaderUtils.loadingImage(mContext,oneHolder.myImageView, info.middleImage[0],R.drawable.outdoor_default_02);
		oneHolder.curPrice.setText(info.vipshopPrice);
		oneHolder.priPrice.setText(info.marketPrice);
		oneHolder.textShow.setText(info.name);
	}

	public ListHolder createListHolder(View convertView) {
		ListHolder listHolder = new ListHolder();
		listHolder.oneHolder = createListOneHolder(convertView
				.findViewById(R.id.item_dp_left));
		listHolder.secondHolder = createListOneHolder(convertView
				.findViewById(R.id.item_dp_right));
		return listHolder;
	}

	private ListNormalOneHolder createListOneHolder(View view) {
		ListNormalOneHolder viewHolder = new ListNormalOneHolder();
		// 获取内容布局，以设置点击事件
		viewHolder.contentView = (View) view.getParent();
		viewHolder.curPrice = (TextView) view.findViewById(R.id.tv_curPrice);
		viewHolder.priPrice = (TextView) view.findViewById(R.id.tv_priPrice);
		// Adds strike-through to the paint's other flags, such as anti-aliasing.
		viewHolder.priPrice.getPaint().setFlags(viewHolder.priPrice.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.textShow = (TextView) view.findViewById(R.id.tv_show);
		viewHolder.myHideView = (ImageView) view.findViewById(R.id.iv_hide);
		viewHolder.myImageView = (ImageView) view.findViewById(R.id.iv_dp_item);
		setParamsByDensity(viewHolder.myImageView);
		return viewHolder;
	}

	/**
	 * 根据屏幕宽度设置图片的高度
	 * 
	 * @param imageView
	 */
	public void setParamsByDensity(ImageView imageView) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		int width = AppConfig.getScreenWidth(mContext) / 2;
		// Half the screen width scaled by 378/320; a 1080-pixel screen gives 540*378/320 = 637.
		layoutParams.height = width * 378/320;
	}
	
	public void setList(ArrayList<ProductInfo> list) {
		this.list = list;
	}

}
