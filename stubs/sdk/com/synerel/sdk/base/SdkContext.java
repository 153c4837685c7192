// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.base;

import android.content.Context;

/**
 * Holds the application Context the SDK's context-free calls use.
 */
public class SdkContext {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context get() {
        return appContext;
    }
}
