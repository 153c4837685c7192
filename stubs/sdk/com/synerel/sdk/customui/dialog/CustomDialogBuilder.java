// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.customui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a left and a right button.
 */
public class CustomDialogBuilder {

    private final AlertDialog.Builder builder;

    public CustomDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public CustomDialogBuilder text(String text) {
        builder.setMessage(text);
        return this;
    }

    public CustomDialogBuilder leftBtn(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    public CustomDialogBuilder rightBtn(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    public Dialog build() {
        return builder.create();
    }
}
