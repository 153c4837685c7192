/*
 * Sets up the dialog window once, in the constructor; showing it and handling its views is left to
 * the caller.
 */
package com.synerel.vsoutdoors.ui.person;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A full-width sheet at the bottom of the screen showing the given layout (its items and cancel
 * button are wired by the caller).
 */
public class UserInfoDialog extends Dialog {

    public UserInfoDialog(Context context, int layoutResId) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        // Transparent, so only the layout's own background shows, without the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as the layout; by default a dialog window is narrower than
        // the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
