/*
 * Renders a list of MessageModel rows in two layouts: a card with title, image and like count that
 * opens MessageDetailActivity when tapped, and a paged row whose ViewPager is fed by a
 * MessageItemAdapter. getItemViewType picks the layout from extData.postType, and getView inflates
 * or reuses the row, keeping a ViewHolder or SpecialHolder as its tag. The static fields first and
 * isGone are shared by all adapter instances: first holds the position of the first paged row
 * inflated, and isGone, loaded from and saved to AppPref, records that a pager was swiped past its
 * first page. setList swaps the backing list and redraws.
 */
package com.synerel.vsoutdoors.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.message.fragment.MessageItemAdapter;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

public class MessageAdapter  extends BaseAdapter {

    Activity mContext;
    ArrayList<MessageModel> list;


    /**
     * View-type ids must stay in the range 0 to getViewTypeCount() - 1, which returns 2, so a
     * third layout needs both a new id and a higher count.
     */
    static final int NORMAL_MESSAGE = 0;
    static final int SLID_MESSAGE = 1;

    public MessageAdapter(Activity mContext) {
        this.mContext = mContext;
        list = new ArrayList<MessageModel>();
        // isGone is static, so each new adapter overwrites the shared flag with the value
        // persisted under this key.
        isGone = AppPref.getBooleanByKey(mContext, "MessageAdapter_isGone");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHolder vh;
        final MessageModel info = list.get(position);
        final int type = getItemViewType(position);
        // Only freshly inflated rows go through this branch; a recycled view is handed back only
        // for the same view type, so the tag cast in the else branch matches the holder kind.
        if(convertView == null) {
            switch (type) {
                case SLID_MESSAGE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info_2, viewGroup, false);
                    SpecialHolder pagedHolder = new SpecialHolder();
                    pagedHolder.pager = (ViewPager) convertView.findViewById(R.id.frame_item);
                    setParamsByDensity(pagedHolder.pager);
                    convertView.setTag(pagedHolder);
                    // first starts at -1 and nothing here resets it, so it keeps the position of
                    // the first paged row ever inflated in this process.
                    if(-1 == first){
                        first = position;
                    }
                    initPager(pagedHolder.pager,position);
                break;
                default:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info, viewGroup, false);
                    vh = createViewHolder(convertView);
                    initData(vh, info, position);
                    convertView.setTag(vh);
                break;
            }


        } else {
            switch (type){
                case SLID_MESSAGE:
                    SpecialHolder pagedHolder = (SpecialHolder) convertView.getTag();
                    initPager(pagedHolder.pager,position);
                    break;
                default:
                    vh = (ViewHolder) convertView.getTag();
                    initData(vh, info, position);
                    break;
            }

        }
        return convertView;
    }

    public void setList(ArrayList<MessageModel> list) {
        // The caller's list is kept by reference, so later appends to that same list show up after
        // notifyDataSetChanged without calling setList again.
        this.list = list;
        notifyDataSetChanged();
    }


    ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.content = convertView;
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.image = (ImageView) convertView.findViewById(R.id.recommend_bg);
        setParamsByDensity(holder.image);
        holder.seeNum = (TextView) convertView.findViewById(R.id.see_num);
        holder.likeNum = (TextView) convertView.findViewById(R.id.like_num);
        holder.tag = (TextView) convertView.findViewById(R.id.tag);
        holder.postType = (TextView) convertView.findViewById(R.id.post_type);
        return holder;
    }


    public void setParamsByDensity(View view){

        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = AppConfig.getScreenWidth(mContext);
        // The height is scaled to a 640:400 ratio of the screen width, multiplied before dividing
        // to limit truncation; a 1080-pixel-wide screen gives 1080 * 400 / 640 = 675. The existing
        // params object is changed in place, so the view must already have layout params, which
        // inflated children do.
        params.height = (width * 400 / 640);


    }

    void initData(ViewHolder holder, final MessageModel info, final int position) {
        holder.title.setText(info.title);
        // The placeholder is set before loading so a recycled row does not show the previous
        // item's image while the new one loads; the listener reapplies FIT_XY once the bitmap
        // arrives.
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.image.setImageResource(R.drawable.outdoor_default_03);
        ImageLoaderUtils.loadingImage(mContext, holder.image, info.img, R.drawable.outdoor_default_03, new ImageLoaderUtils.LoadListener() {
            @Override
            public void onComplete(View view, Bitmap loadedImage) {
                super.onComplete(view, loadedImage);
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });


        holder.likeNum.setText(info.like + "");

        // The listener is set on every bind so it captures this row's info and position rather
        // than those of the item the view last showed.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("postId", info.msgId);
                intent.putExtra("position", position);
                intent.putExtra("imgPath", info.img);
                intent.putExtra("title", info.title);
                intent.putExtra("originId",5);
                intent.putExtra("isEquipment",false);
                mContext.startActivity(intent);
            }
        });

    }

    class ViewHolder {
        View content;
        TextView title;
        ImageView image;
        TextView seeNum;
        TextView likeNum;
        TextView tag;
        TextView postType;
    }
    /// 滑动
    public static boolean isGone = false;
    public static int first = -1;

    String[] gids;
    /**
     * A new MessageItemAdapter is built on every bind, including for recycled pagers, so no page
     * state carries over from the previous item.
     */
    void initPager(ViewPager pager,final int position){

        MessageModel item = list.get(position);
        final MessageItemAdapter adapter = new MessageItemAdapter((BaseActivity) mContext);
        // gids is a shared field and is only overwritten when gidsStr is present, so it can still
        // hold the split of an earlier item.
        if(!Utils.isNull(item.gidsStr)){
             gids = item.gidsStr.split(",");
        }
        pager.setAdapter(adapter);
        adapter.setModel(item);

        // Every paged row except the one at position first has its guide hidden at once.
        if(first != position){
            adapter.setMessageGuideGone();
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // A page index above 0 means the user moved past the first page; the flag is saved
                // and the guide hidden only the first time, and because isGone is static other
                // rows and later adapters see the change too.
                if(i > 0) {
                    if (!isGone) {
                        isGone = true;
                        AppPref.addConfigInfo(mContext,"MessageAdapter_isGone",isGone);
                        adapter.setMessageGuideGone();
                    }


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }



    class SpecialHolder{

        ViewPager pager;

    }

    @Override
    public int getItemViewType(int position) {

        MessageModel info = list.get(position);
        // A missing extData or postType falls back to the card layout; only an exact match with
        // the message_comp string gives the paged layout.
        if(!Utils.isNull(info.extData) && !Utils.isNull(info.extData.postType)) {
            if(info.extData.postType.equals(mContext.getString(R.string.message_comp))){
                return SLID_MESSAGE;
            }
            else {
                return NORMAL_MESSAGE;
            }
        }
        else{

            return NORMAL_MESSAGE;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


}
