// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import android.content.Context;

/**
 * The session screens' progress hooks, over the same support as CartSupport.
 */
public class SessionSupport {

    public static void showProgress(Context context) {
        CartSupport.getSupport().showProgress(context);
    }

    public static void hideProgress(Context context) {
        CartSupport.getSupport().hideProgress(context);
    }
}
