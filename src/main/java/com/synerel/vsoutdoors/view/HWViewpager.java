/*
 * A ViewPager subclass that forwards both standard constructors unchanged and adds a refresh
 * method; calling refresh has no effect.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Project Name:VSOutdoors
 * Package Name:com.synerel.vsoutdoors.view
 * ClassName: HWViewpager
 * Description: 处理viewpager的类
 *
 */
public class HWViewpager extends ViewPager {
    public HWViewpager(Context context) {
        super(context);
    }

    public HWViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
    }
}
