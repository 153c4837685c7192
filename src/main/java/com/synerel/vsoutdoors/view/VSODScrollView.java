/*
 * ScrollView that forwards every scroll position change to one optional listener, which can be set
 * at any time, after the base class has handled the change.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.synerel.vsoutdoors.view.interfaces.ScrollViewListener;

/**
 * ScrollView that reports every scroll change to a ScrollViewListener.
 */
public class VSODScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public VSODScrollView(Context context) {
        super(context);
    }

    public VSODScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSODScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // Only one listener is kept: a later call replaces it, and null turns reporting off.
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Passes this view first so that one listener can serve several scroll views; x and y
            // are the new offsets, oldx and oldy the previous ones.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
