/*
 * Wraps the SDK unpaid order detail screen with the app's layout. After the base view setup, it
 * fills the header with a fixed title and a visible cancel-order action.
 */
package com.synerel.vsoutdoors.ui.sdk.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.ui.OrderUnPaidDetailActivity;
import com.synerel.vsoutdoors.R;

/**
 * @description 订单待付款详情界面
 * 
 */
public class AppOrderUnPaidDetailActivity extends OrderUnPaidDetailActivity{

    private static final String TITLE = "订单详情";
	
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_unpaid_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initHeader();
    }

    private void initHeader() {
        View mHeader = findViewById(R.id.order_unpaid_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        TextView mAction = (TextView) mHeader.findViewById(R.id.head_action);

        mTitle.setText(TITLE);
        mAction.setVisibility(View.VISIBLE);
        mAction.setText("取消订单");

        // The action forwards to the inherited detail fragment's onRightClicked, so the fragment
        // decides what cancelling does; that fragment must exist when the action is tapped.
        mAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orderUnPaidDetailFragment.onRightClicked();
            }
        });
    }
    
    
}
