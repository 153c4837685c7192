// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.vsoutdoors.R;

/** Rows of the paid orders not yet received. */
public class OrderUnReceiveListAdapter extends OrderBaseListAdapter {

    public OrderUnReceiveListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View initView(View view) {
        return inflater.inflate(R.layout.order_unreceive_item, null);
    }
}
