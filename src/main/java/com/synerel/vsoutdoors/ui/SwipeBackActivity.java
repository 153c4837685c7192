/*
 * Watches every touch before the views get it and finishes the screen on a long rightward swipe
 * from the left edge. The event is always passed on to super, so views still see the whole
 * gesture.
 */
package com.synerel.vsoutdoors.ui;

import android.view.MotionEvent;

import com.synerel.vsoutdoors.ui.common.BaseActivity;

/**
 * A BaseActivity that a swipe to the right, started at the screen's left edge, finishes. Only the
 * down and up of the gesture are read, since subclasses may keep moves to themselves.
 */
public abstract class SwipeBackActivity extends BaseActivity {

    /** Width of the left edge where the swipe must start, in dp. */
    private static final int EDGE_DP = 20;

    /**
     * -1 means the current gesture did not start at the edge, so the release check fails.
     */
    private float downX = -1;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: at density 3 the edge is 60 px, so a touch at x 45 counts and one at x
                // 80 does not.
                downX = ev.getX() < EDGE_DP * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // a third of the screen to the right, more sideways than down
                if (downX >= 0 && dx > getResources().getDisplayMetrics().widthPixels / 3
                        && dx > Math.abs(ev.getY() - downY)) {
                    downX = -1;
                    finish();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
