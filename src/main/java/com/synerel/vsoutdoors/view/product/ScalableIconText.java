/*
 * At construction, reads per-side width and height attributes and re-bounds each compound drawable
 * the base TextView has already loaded from XML. Each side is handled on its own: a side with no
 * drawable is skipped, and a missing attribute leaves that dimension at the drawable's current
 * bounds. The resized drawables are then set back, so the text is laid out around the new sizes.
 */
package com.synerel.vsoutdoors.view.product;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

/**
 * TextView whose compound drawables take the sizes given by the ScalableIconText attributes
 * (left_width, left_height, ...); a drawable without a size keeps its own.
 */
public class ScalableIconText extends TextView {

	public ScalableIconText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ScalableIconText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScalableIconText);
		// getCompoundDrawables order: left, top, right, bottom
		Drawable[] drawables = getCompoundDrawables();
		resize(drawables[0], array, R.styleable.ScalableIconText_left_width, R.styleable.ScalableIconText_left_height);
		resize(drawables[1], array, R.styleable.ScalableIconText_top_width, R.styleable.ScalableIconText_top_height);
		resize(drawables[2], array, R.styleable.ScalableIconText_right_width, R.styleable.ScalableIconText_right_height);
		resize(drawables[3], array, R.styleable.ScalableIconText_bottom_width, R.styleable.ScalableIconText_bottom_height);
		// Recycled before setCompoundDrawables; every size has already been read, so the array is
		// no longer needed.
		array.recycle();
		setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

	private void resize(Drawable drawable, TypedArray array, int widthIndex, int heightIndex) {
		if (drawable == null) {
			return;
		}
		// Dimensions come back in pixels: 16dp at density 2 gives 32 px.
		int width = array.getDimensionPixelSize(widthIndex, drawable.getBounds().width());
		int height = array.getDimensionPixelSize(heightIndex, drawable.getBounds().height());
		drawable.setBounds(0, 0, width, height);
	}
}
