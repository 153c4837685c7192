/*
 * Maps the SDK's three order detail entries, common, unreceived and unpaid, to the app's own
 * activities. Each method starts its activity from the given context with no extras.
 */
package com.synerel.vsoutdoors.ui.sdk.order;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.order.control.OrderFlow;

public class AppOrderFlow extends OrderFlow {

    @Override
    public void enterOrderCommonDetail(Context context) {
        Intent intent = new Intent(context, AppOrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void enterOrderUnReceiveDetail(Context context) {
        Intent intent = new Intent(context, AppOrderUnReceiveDetailActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void enterOrderUnPaidDetail(Context context) {
        Intent intent = new Intent(context, AppOrderUnPaidDetailActivity.class);
        context.startActivity(intent);
    }
}
