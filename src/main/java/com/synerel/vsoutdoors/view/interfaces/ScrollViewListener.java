package com.synerel.vsoutdoors.view.interfaces;

import com.synerel.vsoutdoors.view.VSODScrollView;

/**
 * Scroll callback of VSODScrollView, receiving both the new and the previous scroll offsets.
 */
public interface ScrollViewListener {
	/**
	 * scrollview滚动时调用
	 * 
	 * @param scrollView
	 * @param x
	 *            当前水平滚动值
	 * @param y
	 *            当前垂直滚动值
	 * @param oldx
	 *            之前水平滚动值
	 * @param oldy
	 *            之前垂直滚动值
	 */
	void onScrollChanged(VSODScrollView scrollView, int x, int y, int oldx,
			int oldy);
}
