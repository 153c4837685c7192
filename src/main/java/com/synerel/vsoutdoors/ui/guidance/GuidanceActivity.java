/*
 * Runs a vertical pager of five onboarding pages: four GuidanceFragment pages built from drawable
 * ids, then a GuidanceFragment2. init builds the page list and replaces entries with fragments the
 * FragmentManager restored. It then serves that list through a FragmentPagerAdapter and plays each
 * page's animation when the page is selected. The network callbacks and onDestroy only pass
 * through to the superclass.
 */
package com.synerel.vsoutdoors.ui.guidance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.common.BaseFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;

public class GuidanceActivity extends BaseActivity {
	VerticalViewPager viewPager;
	ArrayList<BaseFragment> pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance);
		init();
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
	protected void onDestroy() {
		super.onDestroy();
	}

	public void init() {
		viewPager = (VerticalViewPager) findViewById(R.id.viewpager);
		pages = new ArrayList<BaseFragment>();
		// The first page uses the three-argument factory, so it has no icon background and
		// animates from its own onStart as well as on selection.
		pages
				.add(GuidanceFragment.getInstance(R.drawable.guidance_background_1,
						R.drawable.logo_guidance, R.drawable.guidance_text_1));
		pages.add(GuidanceFragment.getInstance(
				R.drawable.guidance_background_2, R.drawable.guidance_icon_2,
				R.drawable.guidance_text_2, R.drawable.guidance_icon_background_2));
		pages.add(GuidanceFragment.getInstance( R.drawable.guidance_background_3,
				R.drawable.guidance_icon_3, R.drawable.guidance_text_3, R.drawable.guidance_icon_background_3));
		pages.add(GuidanceFragment.getInstance( R.drawable.guidance_background_4,
				R.drawable.guidance_icon_4, R.drawable.guidance_text_4,R.drawable.guidance_icon_background_4));
		pages.add(new GuidanceFragment2());
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A recreated activity gets its pages back from the manager, which the pager shows without
		// getItem, so the page list takes those.
		for (int i = 0; i < pages.size(); i++) {
			// FragmentPagerAdapter tags the fragments it adds as "android:switcher:" plus the
			// pager id and the item id, which by default is the position.
			Fragment restored = fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
			if (restored != null)
				pages.set(i, (BaseFragment) restored);
		}
		viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {

			@Override
			public Fragment getItem(int position) {
				// Hands out the instances kept in pages, which onPageSelected later looks up
				// by position.
				return pages.get(position);
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The casts depend on page order: position 0 and the middle positions must hold
				// GuidanceFragment and the last must hold GuidanceFragment2, or a
				// ClassCastException follows. Page 0 gets the fade-in animation and the middle
				// pages the scale animation.
				if (position == 0)
					((GuidanceFragment) pages.get(position)).startAnimotion();
				else  if(position==pages.size()-1){
					((GuidanceFragment2)pages.get(position)).startAnimation();
				}
				else
					((GuidanceFragment) pages.get(position)).startAnimotion2();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

}
