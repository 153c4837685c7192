/*
 * Pages a message and its products in a ViewPager. Position 0 is always the single shared
 * MessageItemView, filled by setModel. Each later position shows one product from the model's
 * goodsList, or from simpleGoodsList when goodsList is null. Product pages are ProductIndexView
 * instances held in the list pool: instantiateItem takes one (or builds one when the pool is
 * empty), binds it and attaches it, and destroyItem detaches it and returns it to the pool.
 * setModel must run before any product page is instantiated, because binding reads model directly.
 */
package com.synerel.vsoutdoors.ui.message.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

public class MessageItemAdapter extends PagerAdapter {
    /**
     * Pool of detached product views waiting for reuse; instantiateItem removes from the front and
     * destroyItem appends.
     */
    public ArrayList<ProductIndexView> list;
    BaseActivity mContext;
    public boolean isEquipmentFirst = true;
    MessageItemView messageItemView;
    /**
     * Count last passed to setSize; views are added only for indices from this value up to the new
     * count.
     */
    int size = 0;

    /**
     * An empty pool is seeded with two views whatever count is. Otherwise views are added for
     * indices size..count-1 and labelled "index/(count-1)". For example, size 2 and count 5 add
     * three views labelled 2/4, 3/4 and 4/4. size always becomes count.
     */
    public void setSize(int count) {
        if (list.size() == 0) {
            for (int j = 0; j < 2; j++) {
                ProductIndexView v = new ProductIndexView(mContext);
                list.add(v);
            }
        } else if (count > size) {
            for (int index = size; index < count; index++) {
                ProductIndexView v = new ProductIndexView(mContext);
                v.page.setText(index + "/" + (count - 1));
                list.add(v);
            }
        }
        size = count;
    }

    public MessageItemAdapter(BaseActivity context) {
        mContext = context;
        list = new ArrayList<>();
        messageItemView = new MessageItemView(context);
    }

    MessageModel model;

    public void setModel(MessageModel model) {
        this.model = model;
        messageItemView.initData(model);
        // Tells the pager that getCount may have changed for the new model.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One page for the message plus one per product, with goodsList taking precedence. For
        // example, a model with three goods gives 4 pages, and a null model or two null lists
        // gives only the message page.
        return (!Utils.isNull(model) && !Utils.isNull(model.goodsList)) ? model.goodsList.size() + 1 :
                (!Utils.isNull(model) && !Utils.isNull(model.simpleGoodsList)) ? model.simpleGoodsList.size() + 1 : 1;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;
        if (position == 0) {
            v = messageItemView;
        } else {

            if (list.isEmpty()) {
                LogUtils.info((position) + "");
                v = new ProductIndexView(mContext);

            } else {
                v = list.remove(0);
            }

            // A view can have only one parent, and addView throws if the view is still attached
            // elsewhere, so it is detached first.
            if (!Utils.isNull(v.getParent())) {

                ((ViewGroup) v.getParent()).removeView(v);
            }

            if (!Utils.isNull(model.goodsList)) {
                // Position 0 is the message page, so the product index is position - 1: position 1
                // shows goodsList item 0. The page text shows the 1-based position and the total
                // shows the list size, for example 2 and 3 for the second of three goods.
                final ProductInfo info = model.goodsList.get(position - 1);
                //除了model中请求出商品的图片，库存，等，商品的名字和价格在这里读出来
                ((ProductIndexView) v).setData(info);
                ((ProductIndexView) v).total.setText("" + model.goodsList.size());
                ((ProductIndexView) v).page.setText("" + (position));
                // Each bind sets a fresh listener, replacing the one left from the view's previous
                // position; it opens the detail screen for this product's gid.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.startProductDetail(mContext, info.gid, "");
                    }
                });
            } else if (!Utils.isNull(model.simpleGoodsList)) {
                // Same binding against simpleGoodsList, reached only when goodsList is null.
                final ProductInfo info = model.simpleGoodsList.get(position - 1);
                //除了model中请求出商品的图片，库存，等，商品的名字和价格在这里读出来
                ((ProductIndexView) v).setData(info);
                ((ProductIndexView) v).total.setText("" + model.simpleGoodsList.size());
                ((ProductIndexView) v).page.setText("" + (position));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.startProductDetail(mContext, info.gid, "");
                    }
                });
            }
        }

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position == 0) {
            // The message view is shared and never pooled; only product views go back into list.
            container.removeView(messageItemView);
        } else {
            View v = (View) object;
            container.removeView(v);
            // For positions above 0 the object is the ProductIndexView returned by
            // instantiateItem, so the cast holds.
            list.add((ProductIndexView) v);
        }
    }

    public void refresh(int position, String gid) {

    }

    public void setMessageGuideGone() {
        // Hides the guide overlay on the shared message view without changing the stored dismissal
        // flag.
        messageItemView.setGuideVisiable(View.GONE);
    }
}
