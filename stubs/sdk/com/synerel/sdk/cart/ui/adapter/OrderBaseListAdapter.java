// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.order.ui.OrderViewBinder;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The order list rows: initView inflates a row, setData fills it; a paid order's
 * order_logistics_btn opens its logistics.
 */
public abstract class OrderBaseListAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<Order> mContentData = new ArrayList<Order>();

    public OrderBaseListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Order> orders) {
        mContentData = orders == null ? new ArrayList<Order>() : orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContentData.size();
    }

    @Override
    public Order getItem(int position) {
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = initView(convertView);
        }
        setData(convertView, position);
        return convertView;
    }

    /** The row view. */
    protected abstract View initView(View view);

    protected void setData(View convertView, int position) {
        final Order order = mContentData.get(position);
        OrderViewBinder.bindRow(mContext, convertView, order);
        View logistics = ViewHolderUtil.get(convertView, R.id.order_logistics_btn);
        if (logistics != null) {
            logistics.setVisibility(OrderStatus.hasLogistics(order) ? View.VISIBLE : View.GONE);
            logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderCreator.getOrderController().setCurrentOrder(order);
                    OrderCreator.getLogisticsFlow().enterLogistics(mContext);
                }
            });
        }
    }
}
