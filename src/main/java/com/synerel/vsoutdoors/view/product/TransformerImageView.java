/*
 * Stacks a full-size ImageView and a centred, initially hidden ProgressBar in a RelativeLayout and
 * exposes both to the caller that loads the image. Zoom, rotation and drag are stored here and
 * applied to the inner view as scale, rotation and translation properties, so the layout itself
 * never changes. Buttons call zoomIn, zoomOut and rotateClockwise; after setTouch, pinches go
 * through the same setScale clamp and one-finger drags move the picture.
 */
package com.synerel.vsoutdoors.view.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * An image with a loading spinner that can be zoomed, rotated and, after setTouch, pinched and
 * dragged. The transform is kept on the inner ImageView until reset.
 */
public class TransformerImageView extends RelativeLayout {

	/**
	 * Each step multiplies or divides the scale by this factor: from 1, zoomIn gives 1.25, then
	 * 1.5625, always clamped between the two limits below.
	 */
	private static final float ZOOM_STEP = 1.25f;
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private ImageView mImageView;
	private ProgressBar mProgressBar;
	private ScaleGestureDetector scaleDetector;
	private boolean touchEnabled = false;
	private float scale = 1f;
	private float rotation = 0f;
	private float lastX, lastY;

	/**
	 * mode: the viewer passes 1; there is no other mode.
	 */
	public TransformerImageView(Context context, int mode) {
		super(context);
		init(context);
	}

	public TransformerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mImageView = new ImageView(context);
		// Added first, so the spinner added later draws above the image.
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		mProgressBar.setVisibility(View.GONE);
		addView(mProgressBar, params);
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public ImageView getmImageView() {
		return mImageView;
	}

	public ProgressBar getmProgressBar() {
		return mProgressBar;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		mImageView.setScaleType(scaleType);
	}

	public void showProgressBar() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Turns on pinch to zoom and, while zoomed in, dragging.
	 */
	public void setTouch() {
		touchEnabled = true;
		// onTouchEvent uses the detector whenever touchEnabled is true, and both are set only
		// here, together.
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The scale factor is relative to the previous scale event, so multiplying
				// accumulates the pinch; setScale clamps the result.
				setScale(scale * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void zoomIn() {
		setScale(scale * ZOOM_STEP);
	}

	public void zoomOut() {
		setScale(scale / ZOOM_STEP);
	}

	public void rotateClockwise() {
		// Steps through 0, 90, 180, 270 and back to 0.
		rotation = (rotation + 90) % 360;
		onLayout();
	}

	/**
	 * Back to the fitted picture: no zoom, no rotation, no drag.
	 */
	public void reset() {
		scale = 1f;
		rotation = 0f;
		mImageView.setTranslationX(0);
		mImageView.setTranslationY(0);
		onLayout();
	}

	/**
	 * Applies the current zoom and rotation to the picture, which the scale type fits to the
	 * view's size.
	 */
	public void onLayout() {
		mImageView.setScaleX(scale);
		mImageView.setScaleY(scale);
		mImageView.setRotation(rotation);
	}

	private void setScale(float newScale) {
		// Example: 3.5 times 1.25 gives 4.375, clamped to 4; zoomOut from 1 gives 0.8, clamped to
		// 1.
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
		// Back at scale 1 the picture is recentred, since dragging is allowed only while zoomed
		// in.
		if (scale == MIN_SCALE) {
			mImageView.setTranslationX(0);
			mImageView.setTranslationY(0);
		}
		onLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super runs first so normal click handling still sees every event.
		boolean handled = super.onTouchEvent(event);
		if (!touchEnabled) {
			return handled;
		}
		// The detector sees every event, including moves that also drag.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A zoomed picture keeps the drag from its pager.
				if (scale > MIN_SCALE && event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
					getParent().requestDisallowInterceptTouchEvent(true);
					// Translation is in the parent's unscaled pixels, so a 10 px finger move
					// shifts the picture 10 px at any zoom.
					mImageView.setTranslationX(mImageView.getTranslationX() + event.getX() - lastX);
					mImageView.setTranslationY(mImageView.getTranslationY() + event.getY() - lastY);
				}
				// Updated on every move, even when not dragging, so a drag that starts later
				// begins from the current point.
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// the finger left after a pinch starts a new drag on its next move
				lastX = Float.NaN;
				break;
			default:
				break;
		}
		// Always consumes the event once touch is on, so this view keeps receiving the whole
		// gesture.
		return true;
	}
}
