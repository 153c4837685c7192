// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.order.ui.OrderDetailActivity;
import com.synerel.sdk.order.ui.OrderUnPaidDetailActivity;
import com.synerel.sdk.order.ui.OrderUnReceiveDetailActivity;

/** Where an order row leads (it shows the OrderController's current order); a host may register its own. */
public class OrderFlow {

    public void enterOrderCommonDetail(Context context) {
        context.startActivity(new Intent(context, OrderDetailActivity.class));
    }

    public void enterOrderUnReceiveDetail(Context context) {
        context.startActivity(new Intent(context, OrderUnReceiveDetailActivity.class));
    }

    public void enterOrderUnPaidDetail(Context context) {
        context.startActivity(new Intent(context, OrderUnPaidDetailActivity.class));
    }
}
