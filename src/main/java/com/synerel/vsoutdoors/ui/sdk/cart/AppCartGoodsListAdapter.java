/*
 * Customizes the library cart list adapter. Its row getters make each row view non-clickable so
 * the fragment's list item listener gets the taps, the extra active section shows free shipping as
 * a background image, and row positions resolve to wrappers for product detail and deletion.
 * doDeleteProduct confirms through a dialog before calling the cart controller. deleteProduct
 * calls the controller directly with a progress indicator. Both log a delete event carrying the
 * cart id.
 */
package com.synerel.vsoutdoors.ui.sdk.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpBaseDefine;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.PromptManager;

import java.util.HashMap;

/**
 * 购物车---商品商品展示列表项,必须继承自定义的CART库商品列表支配器
 */
public class AppCartGoodsListAdapter extends CartGoodsListAdapter {

    /**
     * Reassigned on each getExtraActiveView call, so it refers to the last row bound, not a
     * particular one.
     */
    TextView priceCalcuTv = null;

    public AppCartGoodsListAdapter(Context context) {
        super(context);
    }

    /**
     * 商品item设为不可点击
     */
    @Override
    protected View getSingleGoodsView(int groupPosition, View convertView, ViewGroup parent) {
        View view = super.getSingleGoodsView(groupPosition, convertView, parent);

        // A non-clickable row lets AbsListView deliver the tap to the OnItemClickListener set by
        // the fragment.
        view.setClickable(false);
        return view;
    }

    /**
     * 历史商品item
     */
    @Override
    public View getHistoryCartItemView(int groupPosition, View convertView, ViewGroup parent) {
        View view = super.getHistoryCartItemView(groupPosition, convertView, parent);
        // 隐藏历史商品item里删除按钮，删除由侧滑菜单完成
        view.findViewById(R.id.cart_listitem_product_del_iv).setVisibility(View.GONE);

        view.setClickable(false);
        return view;
    }

    @Override
    protected View getSupplierSectionView(int groupPosition, View convertView, ViewGroup parent) {
        View view = super.getSupplierSectionView(groupPosition, convertView, parent);

        view.setClickable(false);
        return view;
    }

    @Override
    protected View getGiftActiveView(int groupPosition, View convertView, ViewGroup parent) {
        View view = super.getGiftActiveView(groupPosition, convertView, parent);

        view.setClickable(false);
        return view;
    }

    @Override
    public View getHistoryCartSectionView(int groupPosition, View convertView, ViewGroup parent) {
        View view = super.getHistoryCartSectionView(groupPosition, convertView, parent);

        view.setClickable(false);
        return view;
    }

    @Override
    public View getEmptyCartView(int groupPosition, View convertView, ViewGroup parent) {
        View view = super.getEmptyCartView(groupPosition, convertView, parent);

        view.setClickable(false);
        return view;
    }

    /**
     * 点击商品后进入商品详情
     */
    public void showProductDtatilInfo(int position) {
        // Only type 1 rows open product detail; other rows and a null wrapper are ignored.
        if (1 == getItemViewType(position)) {
            CartGoodsListAdapter.SizeInfoWrapper sizeWrapper = (CartGoodsListAdapter.SizeInfoWrapper) getItemData(position);
            if (sizeWrapper != null) {
                onGoodsItemClick(sizeWrapper);
            }
        }
    }


    /**
     * 重写extralayout
     */

    @Override
    protected View getExtraActiveView(int groupPosition, View convertView, ViewGroup parent) {

        View view = super.getExtraActiveView(groupPosition, convertView, parent);

        priceCalcuTv = (TextView) view.findViewById(R.id.cart_active_products_price_calcu);
        if (priceCalcuTv != null) {
            // 隐藏总价显示
            priceCalcuTv.setVisibility(View.INVISIBLE);
        }
        // 包邮状态以背景图显示
        if (freeFee_tv.getText().toString().equals(mContext.getResources().getString(R.string.cart_active_free_fee))) {
            // The text is cleared in both branches, so only the chosen background tells the user
            // the state.
            freeFee_tv.setText("");
            freeFee_tv.setBackgroundResource(R.drawable.cart_free_shipping);
        } else {
            freeFee_tv.setVisibility(View.VISIBLE);
            freeFee_tv.setText("");
            freeFee_tv.setBackgroundResource(R.drawable.cart_free_shipping_default);
        }

        return view;
    }

    /**
     * 获取商品id
     */
    public String getGoodsId(int pos) {
        // pos must be a type 1 row; other rows hold a different wrapper and the cast throws, and
        // no null check is made.
        CartGoodsListAdapter.SizeInfoWrapper sizeWrapper = (CartGoodsListAdapter.SizeInfoWrapper) getItemData(pos);
        SizeInfo sizeInfo = sizeWrapper.sizeInfo;

        GoodsModel gm = sizeInfo.productInfo;
        return gm.id;

    }

    @Override
    protected void doDeleteProduct(final SizeInfo sizeInfo){
        // The delete event is logged before the dialog opens, so it is recorded whether or not the
        // user goes on to delete.
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonDelProduct);
        CpEvent.start(event);
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("cart_sequence_id", Cart.getCartId());
        CpEvent.property(event, JsonUtils.parseObj2Json(map));
        CpEvent.end(event);

        PromptManager.getInstance(mContext).showDialog(mContext
                        .getResources().getString(R.string.cart_confirm_delete),
                mContext.getResources().getString(R.string.cart_confirm_cancel),
                mContext.getResources().getString(R.string.cart_confirm_confirm),
                new PromptManager.OnClickBtnCallback()

                {

                    @Override
                    public void positiveClick() {
                    }

                    @Override
                    public void negativeClick() {

                        // Deletion runs from negativeClick; positiveClick closes without action.
                        CartSupport.showProgress(mContext);

                        CartCreator.getCartController().deleteProduct(mContext, sizeInfo.productInfo.sizeId, new VipAPICallback() {
                            @Override
                            public void onSuccess(Object result) {
                                CartSupport.hideProgress(mContext);
                            }

                            @Override
                            public void onFailed(VipAPIStatus apiStatus) {
                                //do failure things
                                CartSupport.hideProgress(mContext);
                                // The progress indicator is hidden on both success and failure
                                // before any error text is shown.
                                CartSupport.showError(mContext, apiStatus.getMessage());
                            }

                        });
                    }

                });

    }

    /**
     * 软件现有的自定义库需要为了参数传递
     *
     */
    public void deleteProductAndShowDailog(final int pos) {
        //进行删除逻辑处理
        CartGoodsListAdapter.SizeInfoWrapper sizeWrapper = (CartGoodsListAdapter.SizeInfoWrapper) getItemData(pos);
        // Same precondition as getGoodsId: pos must be a type 1 row.
        SizeInfo sizeInfo = sizeWrapper.sizeInfo;
        doDeleteProduct(sizeInfo);

    }

    public void deleteHistoryProductAndShowDailog(final int pos){
        // Expects a type 5 row holding a HistorySizeInfoWrapper; the base doDeleteHistoryProduct
        // handles the rest.
        CartGoodsListAdapter.HistorySizeInfoWrapper wrapper=(CartGoodsListAdapter.HistorySizeInfoWrapper)getItemData(pos);
        doDeleteHistoryProduct(wrapper);
    }

    public void deleteProduct(final int pos) {
        //进行删除逻辑处理

        CartGoodsListAdapter.SizeInfoWrapper sizeWrapper = (CartGoodsListAdapter.SizeInfoWrapper) getItemData(pos);
        SizeInfo sizeInfo = sizeWrapper.sizeInfo;

        // Deletes without asking; the progress indicator is shown before the event is logged and
        // the request sent.
        CartSupport.showProgress(mContext);
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonDelProduct);
        CpEvent.start(event);
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("cart_sequence_id", Cart.getCartId());
        CpEvent.property(event, JsonUtils.parseObj2Json(map));
        CpEvent.end(event);


        CartCreator.getCartController().deleteProduct(mContext, sizeInfo.productInfo.sizeId, new VipAPICallback() {

            @Override
            public void onSuccess(Object result) {

                CartSupport.hideProgress(mContext);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                CartSupport.hideProgress(mContext);

                CartSupport.showError(mContext, apiStatus.getMessage());
            }

        });

    }


}
