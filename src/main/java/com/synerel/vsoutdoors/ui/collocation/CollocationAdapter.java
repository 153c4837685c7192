/*
 * Binds a list of collocation models to rows of the collocation_item layout. Each row shows the
 * model's title, like and view counts and the cover of its first detail entry; a tap opens that
 * entry's detail screen with the row position. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.synerel.vsoutdoors.ui.collocation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.model.CollocationDetail;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.helper.ActivityHelper;

import java.util.ArrayList;

/**
 * 最新搭配 list: one row per collocation (cover, title, likes, views); a tap opens its detail.
 */
public class CollocationAdapter extends BaseAdapter {

    /**
     * An Activity rather than any Context, because getScreenWidth and the detail screen both need
     * one.
     */
    Activity mContext;
    ArrayList<CollocationModel> list;

    public CollocationAdapter(Activity mContext) {
        this.mContext = mContext;
        // Starts empty, so getCount is 0 before setList is called.
        list = new ArrayList<CollocationModel>();
    }

    /**
     * Keeps the caller's list object, so later additions show after notifyDataSetChanged.
     */
    public void setList(ArrayList<CollocationModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row is measured and tagged; a recycled row reuses its holder and
        // its height.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collocation_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.likeNum = (TextView) convertView.findViewById(R.id.like_num);
            holder.seeNum = (TextView) convertView.findViewById(R.id.see_num);
            // 640:400, as the message rows
            holder.image.getLayoutParams().height = AppConfig.getScreenWidth(mContext) * 400 / 640;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CollocationModel model = list.get(position);
        // the first diffData entry carries the id and the cover, as in the favourites
        final CollocationDetail item = model.diffData.get(0);
        holder.title.setText(model.title);
        // Appending "" turns the numbers into strings, so setText shows text rather than looking
        // up a resource id.
        holder.likeNum.setText(model.like + "");
        holder.seeNum.setText(model.pv + "");
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtils.loadingImage(mContext, holder.image, item.imageUrl, R.drawable.outdoor_default_03);
        // Set on every bind, because a recycled row would otherwise keep the previous item's
        // listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityHelper.startCollectionDetail(mContext, item.collocationId, String.valueOf(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView likeNum;
        TextView seeNum;
    }
}
