/*
 * An ImageView that calls a ShareListener's share method whenever it is tapped. The click handler
 * is installed in every constructor, and setShareListener supplies the listener it calls.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Project Name:VSOutdoors
 * Package Name:com.synerel.vsoutdoors.view
 * ClassName: ShareImageView
 * Description: 分享图片的类
 *
 */
public class ShareImageView extends ImageView {
    public ShareImageView(Context context) {
        super(context);
        init();
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Must be set with setShareListener before the first tap.
     */
    ShareListener shareListener;

    void init() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No null check is made here, so a tap before setShareListener throws
                // NullPointerException.
                shareListener.share();
            }
        });
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public interface ShareListener {
        void share();
    }
}
