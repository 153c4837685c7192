// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.ui;

import android.os.Bundle;

import com.synerel.vsoutdoors.R;

/** The detail of a paid order not yet received (the OrderController's current order). */
public class OrderUnReceiveDetailActivity extends OrderBaseDetailActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unreceive_detail_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }
}
