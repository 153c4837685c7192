/*
 * Wraps the SDK order detail screen with the app's layout and sets a fixed title in the header
 * once the base view setup has run.
 */
package com.synerel.vsoutdoors.ui.sdk.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.ui.OrderDetailActivity;
import com.synerel.vsoutdoors.R;

/**
 * @description 订单common详情界面
 * 
 */
public class AppOrderDetailActivity extends OrderDetailActivity{

    private static final String TITLE = "订单详情";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initHeader();
    }

    private void initHeader() {
        View mHeader = findViewById(R.id.order_detail_header);
        // The title is looked up inside the header view only, so a view with the same id elsewhere
        // is not changed.
        TextView title = (TextView) mHeader.findViewById(R.id.title);
        title.setText(TITLE);
    }
}
