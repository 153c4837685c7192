/*
 * Shows collected collocations two per row: row n binds list entries 2n and 2n+1 to the left and
 * right images of the base holder, and each image opens the detail screen for its entry. The list
 * is held by reference and replaced through updateData. The row count, getItem and binding all
 * index into that one list.
 */
package com.synerel.vsoutdoors.ui.person.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.model.CollocationDetail;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

public class CollectedDPAdapter extends CollectBaseAdapter {

	ArrayList<CollocationModel> mCollectedDp;

	public CollectedDPAdapter(Context context,
			ArrayList<CollocationModel> arryCol) {
		super((Activity) context);
		this.mCollectedDp = arryCol;
	}

	@Override
	public int getCount() {
		// Rows are half the item count rounded up, so an odd count leaves the last row with only a
		// left item: 5 items give (5+1)/2 = 3 rows.
		return Utils.isNull(mCollectedDp) ? 0
				: (mCollectedDp.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns the left entry of the row, so row 2 gives entry 4.
		return mCollectedDp.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateData(ArrayList<CollocationModel> collectedDp) {
		// Only swaps the reference; the list redraws after notifyDataSetChanged is called on this
		// adapter.
		this.mCollectedDp = collectedDp;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_collected_dp_pro,
					null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		}

		// Only the first diffData entry of each model supplies the image URL and the collocation
		// id. The position sent on click is the row index, not the item index.
		if (position * 2 >= 0 && position * 2 < mCollectedDp.size()) {
			final CollocationModel leftCollcoationModel = mCollectedDp.get(position * 2);
			final CollocationDetail item = leftCollcoationModel.diffData.get(0);
			if (!Utils.isNull(item.imageUrl)) {
				ImageLoaderUtils.loadingImage(mContext, holder.leftGoods,
						item.imageUrl);
			} else {
				// A recycled row must not keep the previous item's picture.
				holder.leftGoods.setImageDrawable(null);
			}
			holder.leftGoods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityHelper.startCollectionDetail(mContext, item.collocationId , String.valueOf(position));
				}
			});
		}
		if (position * 2 + 1 >= 0 && position * 2 + 1 < mCollectedDp.size()) {
			final CollocationModel rightCollcoationModel = mCollectedDp.get(position * 2 + 1);
			final CollocationDetail item = rightCollcoationModel.diffData.get(0);
			holder.rightGoods.setVisibility(View.VISIBLE);
			if (!Utils.isNull(item.imageUrl)) {
				ImageLoaderUtils.loadingImage(mContext, holder.rightGoods,
						item.imageUrl);
			} else {
				holder.rightGoods.setImageDrawable(null);
			}
			holder.rightGoods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityHelper.startCollectionDetail(mContext, item.collocationId , String.valueOf(position));
				}
			});
		} else {
			// With 5 items, row 2 has right index 5, past the end, so the right image is hidden.
			// INVISIBLE keeps its space, which leaves the left image at half width.
			holder.rightGoods.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public void setParamsByDensity(ImageView imageView) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Both images become squares of half the screen width, so a 1080 px screen gives 540 by
		// 540.
		int halfScreenWidth = AppConfig.getScreenWidth(mContext) / 2;
		layoutParams.height = halfScreenWidth;
		layoutParams.width = halfScreenWidth;
	}
}
