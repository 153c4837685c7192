/*
 * One onboarding page that shows background, icon and text drawables passed as arguments and
 * animates them. getInstance stores the resource ids in the arguments under source1 to source4,
 * and initView reads the first three once the layout is inflated. onStart sets the icon background
 * from source4, or plays startAnimotion when source4 is absent. startAnimotion fades the icon in,
 * while startAnimotion2 pops the icon background and then the icon; both play anim_guidance on the
 * text and bob the arrow. The inflated view is cached in mView and reused when the pager recreates
 * the page's view.
 */
package com.synerel.vsoutdoors.ui.guidance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.view.LoadFailView;

public class GuidanceFragment extends BaseFragment {
	ImageView background;
	ImageView icon;
	ImageView text;
	ImageView iconBackground;
    ImageView arrow;
	/**
	 * Leaves source4 unset, which getInt later reads as 0, so pages made here animate in onStart.
	 */
	public static GuidanceFragment getInstance(int backgroundRes, int iconRes,
			int textRes) {
		GuidanceFragment fragment = new GuidanceFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("source1", backgroundRes);
		bundle.putInt("source2", iconRes);
		bundle.putInt("source3", textRes);
		fragment.setArguments(bundle);
		return fragment;
	}
	public static GuidanceFragment getInstance(int backgroundRes, int iconRes,
			int textRes,int iconBackgroundRes) {
		GuidanceFragment fragment = new GuidanceFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("source1", backgroundRes);
		bundle.putInt("source2", iconRes);
		bundle.putInt("source3", textRes);
		bundle.putInt("source4", iconBackgroundRes);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for AnimationUtils.loadAnimation in the animation methods.
		mActivity = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in mView and reused. When reused it is first detached from its
		// old parent, if the pager has not removed it already, because a view can belong to only
		// one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_guidance, null);
			initView();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}
	@Override
	public void onStart() {
		super.onStart();
		// A page with an icon background only gets its image here; its scale animation comes from
		// startAnimotion2, which the pager calls on selection.
		if (getArguments().getInt("source4") != 0){
			LogUtils.info("msg");
			iconBackground.setImageResource(getArguments().getInt("source4"));
		}
		else{
		   startAnimotion();
		}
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
		background = (ImageView)mView.findViewById(R.id.background);
		icon = (ImageView)mView.findViewById(R.id.icon);
		text = (ImageView)mView.findViewById(R.id.text);
		iconBackground = (ImageView)mView.findViewById(R.id.icon_background);
		arrow = (ImageView)mView.findViewById(R.id.arrow);
		// getArguments is null unless the fragment came from getInstance, so creating it any other
		// way fails here.
		background.setImageResource(getArguments().getInt("source1"));
		icon.setImageResource(getArguments().getInt("source2"));
		text.setImageResource(getArguments().getInt("source3"));
		
	}
	
	/**
	 * Uses the views found by initView, so it must run after onCreateView.
	 */
	public void startAnimotion(){
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(1000);
		// Clearing first restarts the fade when the page is selected again mid-animation.
		icon.clearAnimation();
		icon.startAnimation(alphaAnimation);
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_guidance);
		text.clearAnimation();
		text.startAnimation(animation);
		// Moves the arrow from 20 pixels above to 20 pixels below in 400 ms; with REVERSE mode and
		// a repeat count of Integer.MAX_VALUE it bobs up and down, in practice without end.
		TranslateAnimation translate = new TranslateAnimation(0, 0,-20, 20);
		translate.setRepeatCount(Integer.MAX_VALUE);
		translate.setDuration(400);
		translate.setRepeatMode(Animation.REVERSE);
		arrow.startAnimation(translate);
	}
	public void startAnimotion2(){
		// Grows from nothing to 110% about its centre in 500 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.1f, 0, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		iconBackground.startAnimation(scaleAnimation);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(0, 1.2f, 0, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
		// The icon starts 490 ms in, 10 ms before the background's 500 ms scale ends, and
		// onAnimationStart makes it visible only then.
		scaleAnimation2.setStartOffset(490);
		scaleAnimation2.setDuration(500);
		icon.clearAnimation();
		icon.startAnimation(scaleAnimation2);
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_guidance);
		text.clearAnimation();
		text.startAnimation(animation);
		TranslateAnimation translate = new TranslateAnimation(0, 0,-20, 20);
		translate.setRepeatCount(Integer.MAX_VALUE);
		translate.setDuration(400);
		translate.setRepeatMode(Animation.REVERSE);
		arrow.startAnimation(translate);
	}
	@Override
	public void onResume() {
		super.onResume();

		
	}
	
	
}
