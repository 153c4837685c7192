/*
 * WebView subclass that adds no behaviour of its own, only the three standard constructors, so it
 * can be created in code or inflated from layout XML.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article WebView. It sits inside a VSODScrollView, which does the scrolling; the page only
 * uses the plain WebView API.
 */
public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
