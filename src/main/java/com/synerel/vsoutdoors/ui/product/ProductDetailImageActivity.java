/*
 * Full-screen pager for the product image URLs passed in the "urls" extra, with a dot indicator
 * and buttons to zoom in, zoom out and rotate the current image. initView builds one image view
 * and one dot per URL up front, and the adapter only attaches and detaches those prebuilt views.
 * Selecting a page resets the view being left, moves the dot and currentItem, and loads that
 * page's image, and the buttons act on the view at currentItem. Back and the close button both
 * finish the activity, and onDestroy releases the lists and views.
 */
package com.synerel.vsoutdoors.ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.product.TransformerImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private ViewPager mViewPager;

	private List<TransformerImageView> views;

	private ArrayList<String> urls;

	private int currentItem = 0;

	private int mPosition = 0;

	private RadioGroup advert_radio;

	private RelativeLayout mParentView;

	private pageAdapter mAdapter;

	private int oldPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpage_image);
		// The list must be present: initView calls size on it without a null check.
		urls = getIntent().getStringArrayListExtra("urls");
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@SuppressLint("WrongCall")
	private void initView() {

		advert_radio = (RadioGroup) findViewById(R.id.advert_radio);
		views = new ArrayList<TransformerImageView>();
		mParentView = (RelativeLayout) findViewById(R.id.parent_view);

		findViewById(R.id.product_reduce_btn).setOnClickListener(this);
		findViewById(R.id.product_rotate_btn).setOnClickListener(this);
		findViewById(R.id.product_magnify_btn).setOnClickListener(this);
		findViewById(R.id.close_btn).setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.vp);

		final int size = urls.size();

		float scale = getResources().getDisplayMetrics().density;
		// Dots are 20 by 10 dp converted to pixels with rounding; at density 2.0 that is 40 by 20
		// px.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int) (20 * scale + 0.5f), (int) (10 * scale + 0.5f));
		
		if (size == 1 && advert_radio != null) {

			// INVISIBLE hides the lone dot but keeps its space in the layout.
			advert_radio.setVisibility(View.INVISIBLE);

		}

		for (int i = 0; i < size; i++) {

			TransformerImageView imageView = new TransformerImageView(getApplicationContext(), 1);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setPadding(10, 0, 10, 0);
			imageView.setTouch();
			imageView.showProgressBar();
			views.add(imageView);

			RadioButton rb = new RadioButton(this);
			rb.setGravity(Gravity.CENTER);
			rb.setLayoutParams(mLayoutParams);
			rb.setButtonDrawable(R.drawable.dot_rb_selector);
			// Each dot's id is its page index, which lets check(position) select the dot that
			// matches a page.
			rb.setId(i);
			rb.setClickable(false);
			advert_radio.addView(rb);

		}

		// With mPosition at 0, the first dot is checked and the first image loaded when there is
		// at least one URL.
		if (mPosition == 0 && !views.isEmpty()) {

			advert_radio.check(0);
		}
		mAdapter = new pageAdapter(this);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		mViewPager.setCurrentItem(mPosition);
		loadImage(mPosition);

	}

	private void loadImage(final int position) {

		try {
			// An index past the list, or a null list after destroy, throws here and is caught
			// below, so no image loads.
			final String imageUrl = urls.get(position);
			final TransformerImageView view = views.get(position);

			// The tag says whether the image has loaded; a tap reloads it while it hasn't.
			view.setTag(false);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						final ImageView imageView = ((TransformerImageView) v).getImageView();
						((TransformerImageView) v).getmProgressBar();
						// Reloads only while the tag is still false; once a load has completed,
						// the tap is ignored.
						if (imageView != null && !(Boolean) view.getTag()) {

							// Blanks the image with a transparent drawable before the retry
							// starts.
							imageView.setImageResource(R.drawable.transparent);
							ImageLoaderUtils.loadingImage(ProductDetailImageActivity.this, imageView, imageUrl, -1, new ImageLoaderUtils.LoadListener() {

								@Override
								public void onComplete(View _view, Bitmap loadedImage) {
									super.onComplete(view, loadedImage);
									view.setTag(true);
									view.hideProgressBar();
								}
							});
						} else {
							return;
						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});

			final ImageView imageView = view.getImageView();
			// Unlike the retry path, this callback sets the bitmap on the image view itself before
			// marking the page loaded.
			ImageLoaderUtils.loadingImage(ProductDetailImageActivity.this, imageView, imageUrl, -1, new ImageLoaderUtils.LoadListener() {

				@Override
				public void onComplete(View _view, Bitmap loadedImage) {

					imageView.setImageBitmap(loadedImage);
					view.setTag(true);
					view.hideProgressBar();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * The previous page as this listener alone tracks it, kept apart from the activity field
		 * of the same name that onItemSelected uses.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			if (views != null && views.size() > 0) {
				TransformerImageView oldView = views.get(oldPosition);
				oldView.reset();
			}
			advert_radio.check(position);
			currentItem = position;
			oldPosition = position;
			// Each selection calls loadImage again, even for pages that have already loaded.
			loadImage(position);

		}

	}

	private class pageAdapter extends PagerAdapter {

		private Context mContext = null;

		public pageAdapter(Context context) {

			mContext = context;

		}

		@Override
		public int getCount() {

			int count = 0;
			// After destroy the list is null, so the pager sees zero pages.
			if (views != null && views.size() > 0) {
				count = views.size();
			}

			return count;
		}

		@SuppressLint("WrongCall")
		@Override
		public Object instantiateItem(View view, int position) {
			// Returns the prebuilt view itself as the page key, which is why isViewFromObject
			// compares by identity.
			TransformerImageView page = views.get(position);
			((ViewPager) view).addView(page);
			page.onLayout();
			return page;
		}

		@Override
		public void destroyItem(View view, int postion, Object object) {

			((ViewPager) view).removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	@Override
	public void destroy() {

		// The lists are cleared and set to null, so getCount and the button handlers treat the
		// screen as empty afterwards.
		if (!Utils.isNull(views) && !views.isEmpty()) {
			views.clear();
			views = null;
		}

		if (!Utils.isNull(urls) && !urls.isEmpty()) {
			urls.clear();
			urls = null;
		}

		if (mViewPager != null) {
			mViewPager.removeAllViewsInLayout();
		}
		mParentView.removeAllViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is handled; other keys return false without reaching the superclass handler.
		boolean handled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				goBackWithPostion();
				handled = true;
				break;

			default:
				break;
		}
		return handled;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

			case R.id.product_rotate_btn:
				if (views != null && views.size() > 0) {
					TransformerImageView currentView = getTransformerImageView();
					currentView.rotateClockwise();
				}
				break;
			case R.id.product_reduce_btn:
				if (views != null && views.size() > 0) {
					TransformerImageView currentView = getTransformerImageView();
					currentView.zoomOut();
				}
				break;
			case R.id.product_magnify_btn:
				if (views != null && views.size() > 0) {
					TransformerImageView currentView = getTransformerImageView();
					currentView.zoomIn();
				}
				break;
			case R.id.close_btn:
				goBackWithPostion();
				break;

		}

	}

	private void goBackWithPostion() {
		finish();
	}

	public TransformerImageView getTransformerImageView() {

		// Gives null when there are no views; the button handlers check the list first, so they
		// never receive that null.
		return views != null && views.size() > 0 ? views.get(currentItem) : null;
	}

	public interface OnDoubleClickListener {

		public void OnSingleClick(View v);

		public void OnDoubleClick(View v);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The size check keeps a stale oldPosition from indexing past the list, and only positions
		// inside the list update the current page and dot.
		if (views != null && views.size() > 0 && views.size() > oldPosition) {
			TransformerImageView oldView = views.get(oldPosition);
			oldView.reset();
		}
		if (views != null && views.size() > position) {
			currentItem = position;
			advert_radio.check(position);
			oldPosition = position;

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
