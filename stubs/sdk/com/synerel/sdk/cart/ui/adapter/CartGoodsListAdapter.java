// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart list: a supplier section, the active (free shipping) row, an optional gift row and
 * one row per size; then, when there is any, the history section and its sizes. An empty cart
 * with history starts with the empty-cart row.
 */
public class CartGoodsListAdapter extends BaseAdapter {

    public static final int TYPE_SUPPLIER_SECTION = 0;
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_GIFT_ACTIVE = 2;
    public static final int TYPE_EXTRA_ACTIVE = 3;
    public static final int TYPE_HISTORY_SECTION = 4;
    public static final int TYPE_HISTORY_GOODS = 5;
    public static final int TYPE_EMPTY_CART = 6;

    /** A goods row's data. */
    public static class SizeInfoWrapper {
        public SizeInfo sizeInfo;

        public SizeInfoWrapper(SizeInfo sizeInfo) {
            this.sizeInfo = sizeInfo;
        }
    }

    /** A history row's data. */
    public static class HistorySizeInfoWrapper {
        public SizeInfo sizeInfo;

        public HistorySizeInfoWrapper(SizeInfo sizeInfo) {
            this.sizeInfo = sizeInfo;
        }
    }

    private static class Row {
        final int type;
        final Object data;

        Row(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    /** the active row's free-shipping text */
    protected TextView freeFee_tv;
    private final List<Row> mRows = new ArrayList<Row>();

    public CartGoodsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Rebuilds the rows from the cart detail and the history. */
    public void setCartData(CartDetail detail, List<SizeInfo> history) {
        mRows.clear();
        boolean hasGoods = detail != null && detail.goods != null && !detail.goods.isEmpty();
        boolean hasHistory = history != null && !history.isEmpty();
        if (hasGoods) {
            mRows.add(new Row(TYPE_SUPPLIER_SECTION, detail));
            mRows.add(new Row(TYPE_EXTRA_ACTIVE, detail));
            if (!TextUtils.isEmpty(detail.giftTip)) {
                mRows.add(new Row(TYPE_GIFT_ACTIVE, detail));
            }
            for (SizeInfo sizeInfo : detail.goods) {
                mRows.add(new Row(TYPE_GOODS, new SizeInfoWrapper(sizeInfo)));
            }
        } else if (hasHistory) {
            mRows.add(new Row(TYPE_EMPTY_CART, null));
        }
        if (hasHistory) {
            mRows.add(new Row(TYPE_HISTORY_SECTION, null));
            for (SizeInfo sizeInfo : history) {
                mRows.add(new Row(TYPE_HISTORY_GOODS, new HistorySizeInfoWrapper(sizeInfo)));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).type;
    }

    /** A SizeInfoWrapper for goods rows, a HistorySizeInfoWrapper for history rows. */
    public Object getItemData(int position) {
        if (position < 0 || position >= mRows.size()) {
            return null;
        }
        return mRows.get(position).data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_SUPPLIER_SECTION:
                return getSupplierSectionView(position, convertView, parent);
            case TYPE_GOODS:
                return getSingleGoodsView(position, convertView, parent);
            case TYPE_GIFT_ACTIVE:
                return getGiftActiveView(position, convertView, parent);
            case TYPE_EXTRA_ACTIVE:
                return getExtraActiveView(position, convertView, parent);
            case TYPE_HISTORY_SECTION:
                return getHistoryCartSectionView(position, convertView, parent);
            case TYPE_HISTORY_GOODS:
                return getHistoryCartItemView(position, convertView, parent);
            default:
                return getEmptyCartView(position, convertView, parent);
        }
    }

    protected View getSupplierSectionView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.cart_adapter_main_supplier_section, parent);
        CartDetail detail = (CartDetail) mRows.get(groupPosition).data;
        setText(view, R.id.cart_supplier_section_name_tv,
                TextUtils.isEmpty(detail.supplierName) ? "户外商城" : detail.supplierName);
        return view;
    }

    protected View getSingleGoodsView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.cart_adapter_main_listitem_goods_info, parent);
        final SizeInfo sizeInfo = ((SizeInfoWrapper) mRows.get(groupPosition).data).sizeInfo;
        bindSize(view, sizeInfo);
        setText(view, R.id.cart_listitem_num_show_tv, String.valueOf(sizeInfo.num));
        View reduce = ViewHolderUtil.get(view, R.id.cart_listitem_num_red_tv);
        if (reduce != null) {
            reduce.setEnabled(sizeInfo.num > 1);
            reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sizeInfo.num > 1) {
                        changeNum(sizeInfo, sizeInfo.num - 1);
                    }
                }
            });
        }
        View increase = ViewHolderUtil.get(view, R.id.cart_listitem_num_inc_tv);
        if (increase != null) {
            increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeNum(sizeInfo, sizeInfo.num + 1);
                }
            });
        }
        View delete = ViewHolderUtil.get(view, R.id.cart_listitem_product_del_iv);
        if (delete != null) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDeleteProduct(sizeInfo);
                }
            });
        }
        return view;
    }

    protected View getGiftActiveView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.sdk_adapter_cart_main_listitem_giftactive_info, parent);
        CartDetail detail = (CartDetail) mRows.get(groupPosition).data;
        setText(view, R.id.cart_giftactive_tv, detail.giftTip);
        return view;
    }

    protected View getExtraActiveView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.cart_adapter_main_listitem_active_info, parent);
        CartDetail detail = (CartDetail) mRows.get(groupPosition).data;
        freeFee_tv = ViewHolderUtil.get(view, R.id.cart_active_free_fee_tv);
        if (detail.freeShipping) {
            freeFee_tv.setText(mContext.getResources().getString(R.string.cart_active_free_fee));
        } else {
            freeFee_tv.setText(mContext.getResources().getString(R.string.cart_active_remaining_fee,
                    detail.freeShippingGap));
        }
        setText(view, R.id.cart_active_products_total_price, "¥" + detail.totalPrice);
        setText(view, R.id.cart_active_products_price_calcu, "共" + detail.skuCount + "件  ¥" + detail.totalPrice);
        return view;
    }

    public View getHistoryCartSectionView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.sdk_adapter_cart_history_section, parent);
        setText(view, R.id.cart_history_section_name_tv, mContext.getString(R.string.cart_history_sction_label));
        return view;
    }

    public View getHistoryCartItemView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.sdk_adapter_cart_main_historyitem_goods_info, parent);
        final HistorySizeInfoWrapper wrapper = (HistorySizeInfoWrapper) mRows.get(groupPosition).data;
        bindSize(view, wrapper.sizeInfo);
        View rebuy = ViewHolderUtil.get(view, R.id.cart_history_op_btn);
        if (rebuy != null) {
            rebuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rebuy(wrapper.sizeInfo);
                }
            });
        }
        View delete = ViewHolderUtil.get(view, R.id.cart_listitem_product_del_iv);
        if (delete != null) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDeleteHistoryProduct(wrapper);
                }
            });
        }
        return view;
    }

    public View getEmptyCartView(int groupPosition, View convertView, ViewGroup parent) {
        View view = inflate(convertView, R.layout.cart_empty, parent);
        View goHome = ViewHolderUtil.get(view, R.id.tv_cart_main_empty_gohome);
        if (goHome != null) {
            goHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartSupport.getSupport().goHome(mContext);
                }
            });
        }
        return view;
    }

    /** Opens the product of a goods row. */
    protected void onGoodsItemClick(SizeInfoWrapper wrapper) {
        CartSupport.getSupport().showProductDetail(mContext, wrapper.sizeInfo.productInfo.id);
    }

    /** Deletes the size from the server's cart; the cart screens refresh on CART_CHANGED. */
    protected void doDeleteProduct(SizeInfo sizeInfo) {
        CartSupport.showProgress(mContext);
        CartCreator.getCartController().deleteProduct(mContext, sizeInfo.sizeId, progressCallback());
    }

    protected void doDeleteHistoryProduct(HistorySizeInfoWrapper wrapper) {
        CartSupport.showProgress(mContext);
        CartCreator.getCartController().deleteHistoryProduct(mContext, wrapper.sizeInfo.sizeId, progressCallback());
    }

    private void changeNum(SizeInfo sizeInfo, int num) {
        CartSupport.showProgress(mContext);
        CartCreator.getCartController().updateProductNum(mContext, sizeInfo.sizeId, num, progressCallback());
    }

    /** Hides the progress when the server answers, and shows its message on a failure. */
    private VipAPICallback progressCallback() {
        return new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(mContext);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(mContext);
                CartSupport.showError(mContext, status.getMessage());
            }
        };
    }

    /** Puts a history size back into the cart, then reloads the history. */
    private void rebuy(SizeInfo sizeInfo) {
        CartSupport.showProgress(mContext);
        Cart.addToCart(mContext, sizeInfo.sizeId, "1", new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartCreator.getCartController().requestCartHistory(mContext, new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        CartSupport.hideProgress(mContext);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        CartSupport.hideProgress(mContext);
                    }
                });
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(mContext);
                CartSupport.showError(mContext, status.getMessage());
            }
        });
    }

    private void bindSize(View view, SizeInfo sizeInfo) {
        ImageView image = ViewHolderUtil.get(view, R.id.cart_listitem_product_image_iv);
        if (image != null && sizeInfo.productInfo != null) {
            ImageLoaderUtils.loadingImage(mContext, image, sizeInfo.productInfo.image);
        }
        if (sizeInfo.productInfo != null) {
            setText(view, R.id.cart_listitem_product_name_tv, sizeInfo.productInfo.name);
            setText(view, R.id.cart_listitem_brand_name_tv, sizeInfo.productInfo.brandName);
        }
        setText(view, R.id.cart_listitem_size_info_tv, "尺码：" + sizeInfo.sizeName + "  数量：" + sizeInfo.num);
        setText(view, R.id.cart_listitem_price_sale_tv, "¥" + sizeInfo.salePrice);
        TextView marketPrice = setText(view, R.id.cart_listitem_price_ori_tv, "¥" + sizeInfo.marketPrice);
        if (marketPrice != null) {
            marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private View inflate(View convertView, int layout, ViewGroup parent) {
        return convertView != null ? convertView : mInflater.inflate(layout, parent, false);
    }

    private static TextView setText(View row, int id, CharSequence text) {
        TextView tv = ViewHolderUtil.get(row, id);
        if (tv != null) {
            tv.setText(text);
        }
        return tv;
    }
}
