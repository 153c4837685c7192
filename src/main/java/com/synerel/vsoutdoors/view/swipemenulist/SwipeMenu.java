/*
 * Holds a row view type and the ordered list of its menu buttons; the list view creates one for
 * each new row and hands it to the creator to fill.
 */
package com.synerel.vsoutdoors.view.swipemenulist;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a row of the given adapter view type is swiped left.
 */
public class SwipeMenu {

    private final int mViewType;
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    /**
     * The adapter's getItemViewType of the row this menu belongs to.
     */
    public int getViewType() {
        return mViewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        // The order of addition is the left-to-right order on screen and the index passed to the
        // click listener.
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
