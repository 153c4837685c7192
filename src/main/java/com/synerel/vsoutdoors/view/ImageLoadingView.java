/*
 * Plays a looping loading animation by swapping an ImageView child through five drawables, one
 * every 100 ms. The loop starts in onFinishInflate, which finds the child and posts the first
 * tick. Each handler tick advances load_num, wraps it, shows that frame and posts the next tick.
 * onDetachedFromWindow cancels pending ticks, and onAttachedToWindow restarts them only if the
 * child was found and no tick is queued.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synerel.vsoutdoors.R;

/**
 * Project Name:VSOutdoors
 * Package Name:com.synerel.vsoutdoors.view
 * ClassName: ImageLoadingView
 * Description: 循环播放加载中动画的视图
 *
 */
public class ImageLoadingView extends RelativeLayout {
    /**
     * Frames are shown in array order; load_num indexes this array.
     */
    private int[] res = {R.drawable.loading0, R.drawable.loading1, R.drawable.loading2, R.drawable.loading3, R.drawable.loading4};
    ImageView image_IV;
    private final int MSG_RENDER = 101;
    int load_num = 0;
    Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked wrap: at load_num 4 the increment gives 5, which is not below length 5, so it
            // resets to 0 and loading0 is shown next.
            load_num++;
            if (load_num >= res.length) {
                load_num = 0;
            }
            image_IV.setImageResource(res[load_num]);
            // Each tick schedules the next one 100 ms later, until cancel or the view's removal
            // from its window.
            myHander.sendEmptyMessageDelayed(MSG_RENDER, 100);
        }
    };

    public ImageLoadingView(Context context) {
        super(context);
        init();
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must hold a child with this id. Without it image_IV stays null and the first
        // tick fails on setImageResource.
        image_IV = (ImageView) findViewById(R.id.loading_image_vip);
        // The first frame change comes after 200 ms; later ones come every 100 ms.
        myHander.sendEmptyMessageDelayed(MSG_RENDER, 200);
    }

    private void init() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loop that a removal from the window stopped.
        if (image_IV != null && !myHander.hasMessages(MSG_RENDER)) {
            myHander.sendEmptyMessageDelayed(MSG_RENDER, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    public void start() {
    }

    public void cancel() {
        myHander.removeMessages(MSG_RENDER);
    }
}
