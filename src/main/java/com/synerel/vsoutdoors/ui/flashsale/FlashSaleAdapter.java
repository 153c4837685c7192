/*
 * Shows brands on sale as list rows and opens BrandDetailActivity with the brand's brandId when a
 * row is tapped. Each row has a name, an image sized to the screen width, a discount text and the
 * days left. getView inflates flash_sale_item only when no recycled row is given, and caches its
 * child views in a ViewHolder stored as the row's tag. initData then fills the holder from the
 * BrandInfo at that position. Rows come only from the list passed to setList, and the row count
 * follows that list's size.
 */
package com.synerel.vsoutdoors.ui.flashsale;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.model.BrandInfo;
import com.synerel.vsoutdoors.utils.DateHelper;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

/**
 * 正在特卖列表adapter
 */

public class FlashSaleAdapter extends BaseAdapter {
	/**
	 * Activity used to inflate rows, read the screen width and start the detail screen.
	 */
	Activity mContext;
	ArrayList<BrandInfo> list;
	
	public FlashSaleAdapter(Activity mContext){
		this.mContext = mContext;
		list = new ArrayList<BrandInfo>();
	}
	public int getCount() {
		return list.size();
	}

	/**
	 * Rows read list directly, so getItem returns null and getItemId returns 0 for every position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder holder=null;
		final BrandInfo info = list.get(position);
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.flash_sale_item, null);
			holder=createViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		initData(holder,info);
		return convertView;
	}
	
	
	public void setList(ArrayList<BrandInfo> list){
		this.list=list;
	}
	
	
	class ViewHolder{
		View content;
		TextView name;
		ImageView image;
	    TextView agio;
		TextView discount;
		TextView lastTime;
	}
	
	
	
	/**
	 * 创建ViewHolder
	 * @param view
	 * @return
	 */
	ViewHolder createViewHolder(View view){
		ViewHolder holder=new ViewHolder();
		holder.content=view;
		holder.name=(TextView)view.findViewById(R.id.brand_name);
		holder.image=(ImageView)view.findViewById(R.id.brand_img);
		setParamsByDensity(holder.image);
		holder.agio=(TextView)view.findViewById(R.id.agio);
		holder.discount=(TextView)view.findViewById(R.id.discount);
		holder.lastTime=(TextView)view.findViewById(R.id.last_time);
		return holder;
	}
	/*
	 * 根据屏幕宽度设置图片高度
	 */
	public void setParamsByDensity(ImageView image){
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		int width = AppConfig.getScreenWidth(mContext);
		 // Keeps a 640:309 ratio and multiplies before dividing so integer division loses little;
		 // a 1080-pixel screen gives 1080*309/640 = 521.
		 layoutParams.height = width*309/640;
	}
	
	void initData(ViewHolder holder,final BrandInfo info){
		// When agio is absent the discount view is emptied, so a recycled row drops the last brand's.
		if(!Utils.isNull(info.agio)) {
				// Drops the last character of agio, so a value like "2.5x" shows as "2.5".
				String discount = info.agio.substring(0,info.agio.length()-1);
				holder.discount.setText(discount);
		} else {
				holder.discount.setText("");
		}
		ImageLoaderUtils.loadingImage(mContext,holder.image,info.mobileImageOne);
		holder.name.setText(info.brandName);
		// sellTimeFrom and sellTimeTo are parsed as longs, so a non-numeric value throws
		// NumberFormatException out of getView.
		String day = DateHelper.getDayCount(Long.parseLong(info.sellTimeFrom),
				Long.parseLong(info.sellTimeTo));
		holder.lastTime.setText("还剩"+day);
		// The listener is replaced on every bind, so a recycled row opens the brand it shows now,
		// not the one it first held.
		holder.content.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			Intent intent=new Intent(mContext,BrandDetailActivity.class);
		        intent.putExtra("brandId",info.brandId);
				mContext.startActivity(intent);
			}
		});
	}
}
