/*
 * Lists collected articles one per row, each with an image, a main title and a subtitle; tapping
 * the image's parent view opens the message detail screen. getView reuses a tagged holder and
 * sizes the image only when a row is first inflated. Each row is read from the list that
 * updateData replaces, and the list redraws only after notifyDataSetChanged is called.
 */
package com.synerel.vsoutdoors.ui.person.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

/**
 * @desc 收藏的资讯
 */
public class CollectedInfoAdapter extends BaseAdapter {

	private Context mContext;
	ArrayList<MessageModel> mCollectedInfo;

	public CollectedInfoAdapter(Context context,
			ArrayList<MessageModel> arrayCol) {
		super();
		this.mContext = context;
		this.mCollectedInfo = arrayCol;
	}

	@Override
	public int getCount() {
		return mCollectedInfo == null ? 0 : mCollectedInfo.size();
	}

	public void updateData(ArrayList<MessageModel> collectedInfo) {
		this.mCollectedInfo = collectedInfo;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled view that is not a LinearLayout is replaced by a fresh inflation instead of
		// being read for a tag.
		if (Utils.isNull(convertView) || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(mContext, R.layout.item_collected_info, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_show);
			setParamsByDensity(mContext, viewHolder.imageView, 419, 729);
			viewHolder.mainTitle = (TextView) convertView.findViewById(R.id.tv_main_title);
			viewHolder.subTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MessageModel itemCollectedInfo = mCollectedInfo.get(position);
		ImageLoaderUtils.loadingImage(mContext, viewHolder.imageView,
				itemCollectedInfo.img, R.drawable.outdoor_default_03);

		viewHolder.mainTitle.setText(itemCollectedInfo.title);
		viewHolder.subTitle.setText(itemCollectedInfo.subTitle);

		((View) viewHolder.imageView.getParent())
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes msgId, the image URL and the row position as a string. The
						// listener is set again on every bind, so a recycled row never opens the
						// item it showed before.
						ActivityHelper.startMessageDetail(mContext,
								itemCollectedInfo.msgId,
								itemCollectedInfo.img, "" + position);
					}
				});

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return mCollectedInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setParamsByDensity(Context context, ImageView imageView,
			int height, int width) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Width is 292/720 of the screen width, passed through px2dip and then dip2px, and height
		// keeps a 419:729 ratio. On a 720 px screen, if the round trip keeps 292, height is
		// 292*419/729 = 167 by integer division.
		int ivWidthPx = AppConfig.getScreenWidth((Activity) context)*292/720;
		int ivWidthDip = Utils.px2dip(context, ivWidthPx);
		int realWidth = Utils.dip2px(context, ivWidthDip);
		int realHeight = realWidth * height / width;
		layoutParams.height = realHeight;
		layoutParams.width = realWidth;
	}

	public class ViewHolder {
		public ImageView imageView;
		public TextView mainTitle;
		public TextView subTitle;
	}

}
