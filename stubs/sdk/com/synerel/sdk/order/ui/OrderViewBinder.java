// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;

/** Fills the order views a row or a detail layout holds; every id is optional. */
public class OrderViewBinder {

    /** A list row (its views are cached with ViewHolderUtil). */
    public static void bindRow(Context context, View row, Order order) {
        setRowText(row, R.id.order_sn_tv, order.orderSn);
        setRowText(row, R.id.order_status_tv, order.statusName);
        setRowText(row, R.id.order_price_tv, "¥" + order.payTotal);
        setRowText(row, R.id.order_pay_type_tv, order.payTypeName);
        setRowText(row, R.id.order_time_tv, order.addTime);
        setRowText(row, R.id.order_type, "共" + goodsCount(order) + "件商品");
        ImageView image = ViewHolderUtil.get(row, R.id.order_product_iv);
        if (image != null && order.goods != null && !order.goods.isEmpty()) {
            ImageLoaderUtils.loadingImage(context, image, order.goods.get(0).image);
        }
    }

    /** A detail screen: the order's facts, its consignee and one line per size. */
    public static void bindDetail(Context context, View root, Order order) {
        setText(root, R.id.order_sn_tv, order.orderSn);
        setText(root, R.id.order_status_tv, order.statusName);
        setText(root, R.id.order_time_tv, order.addTime);
        setText(root, R.id.order_pay_type_tv, order.payTypeName);
        setText(root, R.id.order_pay_total_tv, "¥" + order.payTotal);
        setText(root, R.id.order_panel_total_tv, "¥" + order.payTotal);
        setText(root, R.id.order_product_total_tv, "¥" + order.goodsTotal);
        setText(root, R.id.order_fav_money_tv, "¥" + order.favMoney);
        setText(root, R.id.order_panel_saved_tv, "¥" + order.favMoney);
        setText(root, R.id.order_shipping_fee_tv, "¥" + order.freight);
        setText(root, R.id.order_consignee_tv, order.consignee);
        setText(root, R.id.order_mobile_tv, order.mobile);
        setText(root, R.id.order_address_tv, order.address);
        ViewGroup goodsGroup = (ViewGroup) root.findViewById(R.id.order_product_custom_ll);
        if (goodsGroup != null && order.goods != null) {
            goodsGroup.removeAllViews();
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            for (Order.Goods goods : order.goods) {
                TextView line = new TextView(context);
                line.setPadding(padding, padding, padding, padding);
                line.setText(goods.brandName + " " + goods.name + "\n尺码：" + goods.sizeName
                        + "  数量：" + goods.num + "  ¥" + goods.price);
                goodsGroup.addView(line);
            }
        }
    }

    private static int goodsCount(Order order) {
        int count = 0;
        if (order.goods != null) {
            for (Order.Goods goods : order.goods) {
                count += goods.num;
            }
        }
        return count;
    }

    private static void setRowText(View row, int id, CharSequence text) {
        View view = ViewHolderUtil.get(row, id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setText(View root, int id, CharSequence text) {
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
