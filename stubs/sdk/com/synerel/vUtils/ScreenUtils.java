// Stand-in for the vendor SDK's utilities (com.synerel.vUtils), written from its callers in this project.
package com.synerel.vUtils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
