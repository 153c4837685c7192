// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.logistics.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.logistics.ui.LogisticsActivity;

/** Where an order's logistics button leads (it shows the OrderController's current order). */
public class LogisticsFlow {

    public void enterLogistics(Context context) {
        context.startActivity(new Intent(context, LogisticsActivity.class));
    }
}
