// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.vsoutdoors.R;

/**
 * An order's detail screen: shows the OrderController's current order; order_logistics_btn opens
 * its logistics when it is paid, and pay pays it when it is not.
 */
public abstract class OrderBaseDetailActivity extends BaseActivity {

    protected Order mOrder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mOrder = OrderCreator.getOrderController().getCurrentOrder();
        if (mOrder == null) {
            finish();
            return;
        }
        OrderViewBinder.bindDetail(this, mRootView, mOrder);
        View logistics = findViewById(R.id.order_logistics_btn);
        if (logistics != null) {
            logistics.setVisibility(OrderStatus.hasLogistics(mOrder) ? View.VISIBLE : View.GONE);
            logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderCreator.getOrderController().setCurrentOrder(mOrder);
                    OrderCreator.getLogisticsFlow().enterLogistics(OrderBaseDetailActivity.this);
                }
            });
        }
        View pay = findViewById(R.id.pay);
        if (pay != null) {
            pay.setVisibility(OrderStatus.isUnPaid(mOrder) ? View.VISIBLE : View.GONE);
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderCreator.getOrderController().payOrder(OrderBaseDetailActivity.this, mOrder, null);
                }
            });
        }
    }
}
