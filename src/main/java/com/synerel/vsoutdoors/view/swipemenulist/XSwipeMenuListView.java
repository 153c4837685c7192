/*
 * Subclasses XListView only to keep its three constructors and to re-export its listener interface
 * under this class's name. All pull-to-refresh and load-more behaviour comes unchanged from
 * XListView, and a listener of the nested type is accepted wherever an XListView listener is.
 */
package com.synerel.vsoutdoors.view.swipemenulist;

import android.content.Context;
import android.util.AttributeSet;

import com.synerel.vsoutdoors.view.XListView;

/**
 * The order lists: pull to refresh and load more as in XListView. No caller sets a swipe menu on
 * it, so it has none.
 */
public class XSwipeMenuListView extends XListView {

    public XSwipeMenuListView(Context context) {
        super(context);
    }

    public XSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The order fragments' listener; setXListViewListener takes it as an XListView listener.
     */
    public interface IXListViewListener extends XListView.IXListViewListener {
    }
}
