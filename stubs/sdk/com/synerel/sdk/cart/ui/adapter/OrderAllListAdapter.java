// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.vsoutdoors.R;

/** Rows of the all orders. */
public class OrderAllListAdapter extends OrderBaseListAdapter {

    public OrderAllListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View initView(View view) {
        return inflater.inflate(R.layout.order_all_item, null);
    }
}
