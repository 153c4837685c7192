/*
 * Shows a tab indicator image one column of the screen wide and slides it sideways by whole
 * columns. Each constructor inflates the indicator layout, finds the image and its layout params,
 * takes a background drawable and a column count (indicator_bg and 2 unless attributes set them),
 * then calls setColumnNum to fix the image width and background. turn then animates the image by
 * column offsets of that width and keeps the result as translation.
 */
package com.synerel.vsoutdoors.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;

public class VSIndicator extends FrameLayout {

    ImageView indicator;

    Drawable indicatorBg;

    TranslateAnimation animation;

    ViewGroup.LayoutParams params;

    /**
     * One column's width in pixels: both the image width and the distance turn moves per column
     * step.
     */
    int width;

    /**
     * Column count, 2 unless the column_num attribute sets it.
     */
    int num;

    Context mContext;

    public VSIndicator(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VSIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initWithAttr(attrs);
    }

    public VSIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        mContext = context;
        initWithAttr(attrs);
    }

    private void init() {
        // Both init paths cast the context to Activity to read the screen width; setColumnNum
        // replaces the value at the end.
        width = AppConfig.getScreenWidth((Activity) mContext);
        LayoutInflater.from(mContext).inflate(R.layout.indicator_layout, this);
        indicator = (ImageView) findViewById(R.id.indicator_img);
        indicatorBg = getResources().getDrawable(R.drawable.indicator_bg);
        params = indicator.getLayoutParams();
        num = 2;
        setColumnNum(num);
    }

    private void initWithAttr(AttributeSet attrs) {
        width = AppConfig.getScreenWidth((Activity) mContext);
        LayoutInflater.from(mContext).inflate(R.layout.indicator_layout, this);
        indicator = (ImageView) findViewById(R.id.indicator_img);
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.VSIndicator);
        params = indicator.getLayoutParams();
        // Falls back to the indicator_bg drawable and 2 columns when the attributes are absent;
        // the TypedArray is recycled once both are read.
        indicatorBg = getResources().getDrawable(array.getResourceId(R.styleable.VSIndicator_indicator_background, R.drawable.indicator_bg));
        num = array.getInt(R.styleable.VSIndicator_column_num, 2);
        array.recycle();
        setColumnNum(num);
    }

    /**
     * width becomes the screen width divided by num, e.g. 1080 / 2 = 540. num must not be 0.
     */
    public void setColumnNum(int num) {
        width = AppConfig.getScreenWidth((Activity) mContext) / num;
        // params must already be found, which both init paths do before calling here.
        params.width = width;
        // setBackground exists from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            indicator.setBackground(indicatorBg);
        } else {
            indicator.setBackgroundDrawable(indicatorBg);
        }
    }

    /**
     * index is an offset in columns from the current position, and a negative value moves left.
     * When the animation ends the image is translated to the new place, so it stays there once
     * the animation is cleared and through later layout passes.
     */
    public void turn(final int index){
        // Moves from the current spot by width*index pixels, e.g. index -2 with width 540 slides
        // 1080 px left.
        animation= new TranslateAnimation(0, width*index, 0,0);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                indicator.setTranslationX(indicator.getTranslationX() + width * index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 200 ms per column crossed, e.g. 400 ms for index -2; index 0 gives a zero-length
        // animation.
        animation.setDuration(Math.abs(index) * 200);
        indicator.clearAnimation();
        indicator.startAnimation(animation);
    }

}
