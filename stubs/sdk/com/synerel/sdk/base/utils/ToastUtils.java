// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.synerel.sdk.base.SdkContext;

/**
 * Shows a short Toast on the application Context, from any thread.
 */
public class ToastUtils {

    public static void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SdkContext.get(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
