/*
 * The last onboarding page, which plays an entrance sequence and has a button that leaves
 * onboarding. startAnimation runs from onStart and again when the pager selects the page. It
 * scales in the icon background, then the icon, plays anim_guidance on the text and calls
 * iconAnimAnimation to fly twelve small images in after about two seconds. The button opens
 * AppWareHouseActivity, marked through setGoHomeWhenComplete, with a custom transition, and
 * finishes the host activity. The inflated view is cached in mView and reused as in
 * GuidanceFragment.
 */
package com.synerel.vsoutdoors.ui.guidance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.ui.sdk.warehouse.AppWareHouseActivity;
import com.synerel.vsoutdoors.view.LoadFailView;

public class GuidanceFragment2 extends BaseFragment {
	ImageView background;
	ImageView icon;
	ImageView text;
	ImageView iconBackground;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_guidance1, null);
			initView();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		startAnimation();
	}

	@Override
	protected void failedRefresh() {

	}

	@Override
	public Object onConnection(int restype, Object... args) throws Exception {
		return super.onConnection(restype, args);
	}

	@Override
	public void onProcessData(int restype, Object resData,
			Object... responseData) {
		super.onProcessData(restype, resData, responseData);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initView() {
		mFailed = (LoadFailView) mView.findViewById(R.id.failed);
		background = (ImageView) mView.findViewById(R.id.background);
		icon = (ImageView) mView.findViewById(R.id.icon);
		text = (ImageView) mView.findViewById(R.id.text);
		iconBackground = (ImageView) mView.findViewById(R.id.icon_background);
		mView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity,AppWareHouseActivity.class);
				AppWareHouseActivity.setGoHomeWhenComplete(intent);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
				// Finishing the host removes the onboarding screen, so going back from the next
				// screen does not return here.
				mActivity.finish();
			}
		});
	}

	public void startAnimation() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.1f, 0, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(500);
		iconBackground.startAnimation(scaleAnimation);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(0, 1.2f, 0, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				icon.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// Equal to the first scale's 500 ms duration, so the icon begins as the background
		// finishes.
		scaleAnimation2.setStartOffset(500);
		scaleAnimation2.setDuration(500);
		icon.clearAnimation();
		icon.startAnimation(scaleAnimation2);
		Animation animation = AnimationUtils.loadAnimation(mActivity,
				R.anim.anim_guidance);
		text.clearAnimation();
		text.startAnimation(animation);
		iconAnimAnimation();
	}

	void iconAnimAnimation() {
		// This local array shadows the icon field; the field is not touched here.
		ImageView icon[] = new ImageView[12];

		// Start offsets in units of 20 pixels, paired by index; image 0 starts 200 px right and
		// 400 px down and slides to its place.
		int x[] = { 10, -5, -15, -25, -20, -10, -10, 10, 20, 20, 15, 15 };
		int y[] = { 20, 15, 5, 5, 0, -10, -20, -20, -10, 0, 15, 15 };
		for (int i = 0; i < 12; i++) {

			// the 12 icon ids are consecutive
			icon[i] = (ImageView) mView.findViewById(R.id.image_1 + i);
			final ImageView imageView = icon[i];
			// true makes the translate and the fade share one interpolator.
			AnimationSet set = new AnimationSet(true);
			TranslateAnimation translate = new TranslateAnimation(x[i] * 20, 0,
					y[i] * 20, 0);
			AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
			translate.setDuration(500);
			alphaAnimation1.setDuration(500);

			// Yields 0 to 4, so each image waits 2000, 2050, 2100, 2150 or 2200 ms; a random 0.73
			// gives 3 and a 2150 ms delay.
			int startOffset = (int) (Math.random() * 5);
			translate.setStartOffset(2000 + startOffset * 50);
			alphaAnimation1.setStartOffset(2000 + startOffset * 50);

			translate.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The translate and the fade share the same delay, so each image appears just
					// as it starts to move.
					imageView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
			set.addAnimation(translate);
			set.addAnimation(alphaAnimation1);
			imageView.startAnimation(set);
		}
	}

}
