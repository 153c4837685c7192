// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import android.content.Context;

/**
 * Holds the host's support hooks and offers the common ones as static calls.
 */
public class CartSupport {

    private static DefaultCartSupport support;

    public static void setSupport(DefaultCartSupport s) {
        support = s;
    }

    public static DefaultCartSupport getSupport() {
        if (support == null) {
            support = new DefaultSDKSupport();
        }
        return support;
    }

    public static void showProgress(Context context) {
        getSupport().showProgress(context);
    }

    public static void hideProgress(Context context) {
        getSupport().hideProgress(context);
    }

    public static void showTip(Context context, String msg) {
        getSupport().showTip(context, msg);
    }

    public static void showError(Context context, String msg) {
        getSupport().showError(context, msg);
    }
}
