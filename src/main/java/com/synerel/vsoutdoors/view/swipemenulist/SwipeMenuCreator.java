/*
 * Callback the app implements to add buttons; a menu left empty turns swiping off for that row.
 */
package com.synerel.vsoutdoors.view.swipemenulist;

/**
 * Fills the menu of one row view type (menu.getViewType()) with its items.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
