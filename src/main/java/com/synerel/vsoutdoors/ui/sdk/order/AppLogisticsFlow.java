/*
 * Sends the SDK's logistics entry to the app's logistics activity, started from the given context
 * with no extras.
 */
package com.synerel.vsoutdoors.ui.sdk.order;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.logistics.control.LogisticsFlow;

public class AppLogisticsFlow extends LogisticsFlow {

    @Override
    public void enterLogistics(Context context) {
        Intent intent = new Intent(context, AppLogisticsActivity.class);
        context.startActivity(intent);
    }

}
