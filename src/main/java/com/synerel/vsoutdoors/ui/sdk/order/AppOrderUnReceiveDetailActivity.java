/*
 * Wraps the SDK unreceived order detail screen with the app's layout and sets a fixed title in its
 * header after the base view setup has run.
 */
package com.synerel.vsoutdoors.ui.sdk.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.ui.OrderUnReceiveDetailActivity;
import com.synerel.vsoutdoors.R;

/**
 * @description 订单待收货详情界面
 * 
 */
public class AppOrderUnReceiveDetailActivity extends OrderUnReceiveDetailActivity{

    private static final String TITLE = "订单详情";
    
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_unreceive_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initHeader();
    }

    private void initHeader() {
        View mHeader = findViewById(R.id.order_unreceive_header);
        // Only the title inside the header view is looked up and changed.
        TextView title = (TextView) mHeader.findViewById(R.id.title);
        title.setText(TITLE);

    }
    
}
