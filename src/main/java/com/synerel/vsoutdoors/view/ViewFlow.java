/*
 * FrameLayout with two constructors and a nested callback interface; it adds no layout or paging
 * of its own.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Named by FlowIndicator only: nothing in the app creates, fills or pages a ViewFlow, so it is a
 * plain container with the listener type FlowIndicator extends.
 */
public class ViewFlow extends FrameLayout {

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told which view is shown after a switch.
     */
    public interface ViewSwitchListener {
        /**
         * Implementers receive the view now shown and its position; this class never calls it
         * itself.
         */
        void onSwitched(View view, int position);
    }
}
