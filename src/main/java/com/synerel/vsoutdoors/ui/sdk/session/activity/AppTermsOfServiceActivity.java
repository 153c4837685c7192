/*
 * Shows the terms of service in a custom scroll view whose header slides out of view as the
 * content scrolls, then snaps fully shown or fully hidden once scrolling settles.
 * dispatchTouchEvent records the start of each gesture and, on release, picks a direction and
 * posts message 3 to the Handler. Message 3 polls until the scroll position stops changing, then
 * starts showAnimation or hideAnimation. Each of those sets deltaY and delayTime and posts message
 * 1, which steps the header and scroll together. The scroll listener and the animation share
 * header, scrollY, deltaY, animNum and isStart, and isStart keeps the listener from moving the
 * header while an animation runs.
 */
package com.synerel.vsoutdoors.ui.sdk.session.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.ui.sdk.session.TermsOfServiceActivity;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.view.VSODScrollView;
import com.synerel.vsoutdoors.view.interfaces.ScrollViewListener;

/**
 * <p>
 * Title:服务条款界面
 * </p>
 */
public class AppTermsOfServiceActivity extends TermsOfServiceActivity {
    View header;
    VSODScrollView scrollView;
    /**
     * Measured once in initView, before layout, and used as the full travel distance of the
     * header.
     */
    int headerHeight;
    float scale;
    /**
     * Scroll position at the last header move, as a float; it starts at -1 and is reset on every
     * ACTION_DOWN so the first move of a gesture measures from the touch point.
     */
    float scrollY = -1;
    /**
     * Scroll position seen on the previous poll of message 3, compared to detect that a fling has
     * stopped.
     */
    int beforeY = 0;
    int deltaY;
    /**
     * Milliseconds between animation steps, recomputed as duration / animNum with integer
     * division; for example duration 20 and animNum 50 give 0, so steps run back to back.
     */
    int delayTime = 10;
    /**
     * Steps left in the current animation; message 1 counts it down and resets it to 50 when the
     * animation ends.
     */
    int animNum = 20;
    TextView title;
    Handler titleHandle;
    TextView likeNum;
    private String articleUrl;
    float startY;
    boolean isStart = false;
    boolean isEquipment;
    boolean isHide = false;
    /**
     * Total time budget that delayTime is split from; the fallback paths set it to 10 and it is
     * not restored.
     */
    int duration = 20;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_tos;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        header = findViewById(R.id.header);
        // Measuring with UNSPECIFIED specs gives the header's natural height before the layout
        // pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        header.measure(w, h);
        headerHeight = header.getMeasuredHeight();

        scrollView = (VSODScrollView) findViewById(R.id.scrollview);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(VSODScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The header moves by half of the scroll change since scrollY, so it slides at
                // half the content speed. For example, with top 0, scrollY 100 and dy 120, the new
                // top is 0 - 20/2 = -10.
                int dy = scrollView.getScrollY();
                int top = header.getTop();

                // Moves happen only while the header is at or above its resting place and no snap
                // animation is running.
                if (top <= 0 && !isStart) {

                    // When scrolling down, the move is applied only if the new top stays between 0
                    // and -headerHeight, so the header never goes past fully hidden.
                    if (dy - scrollY > 0 && top - (dy - scrollY) / 2 <= 0 && Math.abs(top - (dy - scrollY) / 2) <= (headerHeight)) {

                        header.layout(0, (int) (top - (dy - scrollY) / 2), AppConfig.getScreenWidth(AppTermsOfServiceActivity.this), (int) (top - (dy - scrollY) / 2) + headerHeight);
                        // scrollY advances only when the header actually moves, so a rejected
                        // change keeps adding up into the next delta.
                        scrollY = dy;
                        LogUtils.info(dy + " " + top);
                    } else if (dy - scrollY < 0 && top - (dy - scrollY) / 2 <= 0) {
                        header.layout(0, (int) (top - (dy - scrollY) / 2), AppConfig.getScreenWidth(AppTermsOfServiceActivity.this), (int) (top - (dy - scrollY) / 2) + headerHeight);
                        scrollY = dy;
                        LogUtils.info(dy + " " + top);
                    }
                }

            }
        });

        titleHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        // One animation step: the content is scrolled by deltaY and the header
                        // shifted by -deltaY, and the message is reposted until animNum runs out
                        // or the header top goes above 0.
                        if (animNum > 0 && header.getTop() <= 0) {
                            isStart = true;
                            scrollView.scrollBy(0, deltaY);
                            header.layout(0, header.getTop() - deltaY, AppConfig.getScreenWidth(AppTermsOfServiceActivity.this), header.getTop() - deltaY + headerHeight);
                            animNum--;
                            sendEmptyMessageDelayed(1, delayTime);
                        }
                        else{
                            isStart = false;
                            // At the end, the header is snapped to exactly 0 or -headerHeight
                            // according to isHide, which hides any rounding left over from the
                            // integer steps.
                            animNum=50;
                            if (isHide) {
                                LogUtils.info("title handle " + deltaY);
                                header.layout(0, -headerHeight, AppConfig.getScreenWidth(AppTermsOfServiceActivity.this), 0);

                            } else {
                                LogUtils.info("title handle " + deltaY);
                                header.layout(0, 0, AppConfig.getScreenWidth(AppTermsOfServiceActivity.this), headerHeight);
                            }
                        }
                        break;
                    case 3:
                        LogUtils.info("title handle beforeY" + beforeY + " " + scrollView.getScrollY());

                        // Scrolling counts as settled only when two polls 100 ms apart read the
                        // same scroll position.
                        if (beforeY != scrollView.getScrollY()) {
                            beforeY = scrollView.getScrollY();
                            sendEmptyMessageDelayed(3, 100);
                        } else {
                            if (!isHide) {
                                showAnimation();
                                LogUtils.info("show" + isHide);
                            } else {
                                LogUtils.info("hide" + isHide);
                                hideAnimation();
                            }
                        }
                        break;
                }
            }
        };
        findViewById(R.id.share).setVisibility(View.GONE);
    }

    void showAnimation() {
        int top = header.getTop();
        LogUtils.info("" + top);
        // top is negative while the header is partly hidden, so deltaY is negative and the header
        // moves down. For example, top -60 with animNum 20 gives deltaY -3 and delayTime 1.
        deltaY = (int) (Math.ceil((float) top) / animNum);
        // A header within 5 px of fully shown is left as it is and no step is posted.
        if (top > -5) {
            isStart = false;
        } else {
            // Small offsets can round to a zero step, for example top -10 / 50 gives 0; retrying
            // with 5 steps gives -2, so the animation still makes progress.
            if (deltaY == 0) {
                duration = 10;
                animNum = 5;
                deltaY = (int) (Math.ceil((float) top) / animNum);
            }
            delayTime = duration / animNum;
            titleHandle.sendEmptyMessage(1);
        }
    }

    //隐藏动画
    void hideAnimation() {
        int top = header.getTop();
        LogUtils.info("" + top);
        // No animation runs if the header is already within 5 px of fully hidden or if less than
        // 10 px of it is visible.
        if (Math.abs(top) > headerHeight - 5 || Math.floor((float) (headerHeight + top)) < 10) {
            isStart = false;
        } else {
            // The visible part, headerHeight + top, is split into positive steps that push the
            // header up. For example, height 100 and top -40 give 60 / 20 = 3 px per step.
            deltaY = (int) (Math.floor((float) (headerHeight + top)) / animNum);
            if (deltaY == 0) {
                duration = 10;
                animNum = 10;
                deltaY = (int) (Math.floor((float) (headerHeight + top)) / animNum);
            }
            delayTime = duration / animNum;
            titleHandle.sendEmptyMessage(1);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                scrollY = scrollView.getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the finger is inside the top headerHeight pixels, moves are consumed here
                // and never reach super, so the content does not scroll under the header area.
                if (ev.getY() < headerHeight) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releases inside the header band start no snap. A finger that ended lower than it
                // started means a downward drag, which shows the header; otherwise the header
                // hides.
                if (!(ev.getY() < headerHeight)) {
                    int dy = (int) (ev.getY() - startY);
                    if (dy > 0) {
                        isHide = false;
                    } else {
                        isHide = true;
                    }
                    beforeY = scrollView.getScrollY();
                    // The 200 ms delay lets a fling get going before message 3 starts polling for
                    // it to stop.
                    titleHandle.sendEmptyMessageDelayed(3, 200);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
