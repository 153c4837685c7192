/*
 * ImageView that, whichever of its three constructors built it, attaches one click listener that
 * finishes the screen hosting it.
 */
package com.synerel.vsoutdoors.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Title-bar back button: a tap finishes the Activity it belongs to.
 */
public class BackButton extends ImageView {

    public BackButton(Context context) {
        super(context);
        init();
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an Activity can be finished, so in any other context, such as a wrapped
                // one, the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }
}
