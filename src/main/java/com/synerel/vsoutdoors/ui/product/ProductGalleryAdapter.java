/*
 * Gallery adapter that shows one product image per URL, sizing each cell to the screen width with
 * a height of that width divided by 0.8. The URL array is copied into a list at construction. With
 * no URLs the adapter still reports one cell, so the placeholder layout shows, and getView skips
 * loading for it.
 */
package com.synerel.vsoutdoors.ui.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.view.product.TransformerImageView;

import java.util.LinkedList;

public class ProductGalleryAdapter extends BaseAdapter {

	private Context mContext;

	private  LinkedList<String> mImageUrls = new LinkedList<String>();

	private static final int FOLD_SIZE = 100;

	public ProductGalleryAdapter(Context context,String[] urls) {
		this.mContext = context;
		
		// A null or empty array leaves the list empty, which getCount turns into a single cell.
		if(urls!=null&&urls.length>0){
			mImageUrls.clear();
			for(String url:urls){
				mImageUrls.add(url);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Cells are inflated and sized once, then reused through the holder tag, so later calls
		// only load a new image.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.transforimageview, null);
			holder.imageView = (TransformerImageView) convertView.findViewById(R.id.transfor_image);
			setParamsByDensity(holder.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mImageUrls.size() > 0) {
			final String imageUrl = mImageUrls.get(position);
			ImageLoaderUtils.loadingImage(mContext, holder.imageView.getmImageView(), imageUrl, R.drawable.outdoor_default_01);
		}

		return convertView;

	}

	private static class ViewHolder {

		TransformerImageView imageView;

	}

	@Override
	public int getCount() {
		return mImageUrls.size()>0?mImageUrls.size():1;
	}

	@Override
	public Object getItem(int position) {

		// Positions past the list, including the single empty-state cell, return null.
		return mImageUrls!=null&&mImageUrls.size()>position?mImageUrls.get(position):null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}



	/**
	 * 调整布局宽高
	 * 
	 * @param relativeLayout
	 */
	private void setParamsByDensity(RelativeLayout relativeLayout) {
		final ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
		final int imageWidht = AppConfig.getScreenWidth((Activity) mContext);
		// For a 1080 px wide screen the cell becomes 1080 by 1350 px; mContext must be an Activity
		// for the cast above.
		final int imageHeight = (int) (imageWidht / 0.8);
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidht;
		relativeLayout.setLayoutParams(layoutParams);
	}


}
