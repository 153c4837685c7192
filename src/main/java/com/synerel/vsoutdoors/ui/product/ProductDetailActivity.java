/*
 * Shows one product's detail page and lets the shopper pick a size and add it to the cart.
 * onCreate starts two loads, the product detail and its sku list, and onProcessData fills the
 * gallery, price, size and description panels from whichever results have arrived, so either order
 * of arrival works. Size changes and finished cart additions trigger a fresh stock fetch that
 * updates the shared mSkuLevings and mSkuLeavingTotal and re-enables or disables the add button. A
 * successful add runs a curved ball animation from the button to the cart icon. Touch handling and
 * a Handler also slide the header in or out as the page scrolls.
 */
package com.synerel.vsoutdoors.ui.product;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vUtils.ScreenUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.data.model.ProductSkuInfo;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.helper.CartHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.sdk.share.SharedActivity;
import com.synerel.vsoutdoors.utils.DateHelper;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.PromptManager;
import com.synerel.vsoutdoors.utils.SharedPreferencesUtil;
import com.synerel.vsoutdoors.utils.StringHelper;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.CartLeavesTextView;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.ShareImageView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;
import com.synerel.vsoutdoors.view.VSButtonLayout;
import com.synerel.vsoutdoors.view.VSODScrollView;
import com.synerel.vsoutdoors.view.interfaces.CartAnimationlistener;
import com.synerel.vsoutdoors.view.interfaces.ScrollViewListener;
import com.synerel.vsoutdoors.view.product.RapidProductText;
import com.synerel.vsoutdoors.view.product.TransformerImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives its own click, gallery, size-button, cart-event and cart-animation callbacks, so one
 * instance is the single listener for all of them.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, VSButtonLayout.ItemSelectListener, CartHelper.ICartEvent, CartAnimationlistener {
	/**
	 * Extra keys read in onCreate: the product id drives both loads, and the other two ids only
	 * feed the cart request and the page statistics.
	 */
	public final static String INTENT_PRODUCT_ID = "INTENT_PRODUCT_ID";
	public final static String INTENT_COLLECTION_ID = "INTENT_COLLECTION_ID";
	public final static String INTENT_POST_ID = "INTENT_POST_ID";

	/**
	 * Action codes shared by onConnection and onProcessData; each code picks a branch in both
	 * methods.
	 */
	public final static int ACTION_GET_DETAIL = 1;
	public final static int ACTION_GET_SKULIST = 2;
	public final static int SKU_SWITCH_REFRESH = 7;
	public final static int SKU_ADDBAG_REFRESH = 8;
	private static final int QUERY_PRODUCT_FAVORITE = 30;
	
	private Gallery mGallery;
	private RadioGroup advert_radio;
	private CartLeavesTextView downTime;
	private TextView skuNotice;
	private Button mBagBtn;
	private ImageView mSelloutView;
	private ImageView bagImg;
	private LinearLayout mBagLayout;
	private TextView mBagNum;
	
	private ProductInfo mDetail;
	private ArrayList<ProductSkuInfo> mSkuList;	
	/**
	 * Index into mSkuList and mProductSizes of the chosen size; -1 means no size is chosen, and
	 * the add button and performSkuRefresh both test for it.
	 */
	private int mSkuSelectedIndex = -1;
	private VSButtonLayout mSizeButtons;
	private String[] mProductSizes;
	/**
	 * Stock per size, index-aligned with mProductSizes and mSkuList; built by initData and rebuilt
	 * by setSkuStatusValue.
	 */
	private int[] mSkuLevings;
	private int mSkuLeavingTotal = 0;
	private String mProductID;
	/**
	 * Overwritten in onCreate by the intent extra, so it can be null until performAddToBagAction
	 * or firstLoadCp puts "0" back.
	 */
	private String mCollocationID = "0";
	private String mPostId = "0";
	private TextView emptyIcon;
	private TextView mProductName;
	private TextView nameView;
	private View sku_layout;
	private TextView productNum;
	private RapidProductText tick_text;
	private WebView moreDesc_IV;
	private LinearLayout mSizeLayout;
	private LinearLayout productDesc;
	private TextView province;
	private ProductGalleryAdapter mAdapter;
	private TextView proSkuBtn;
	private LoadFailView failView;
	private int mCartNum;// 加入购物车的数量
	private ImageView targetView;
	private ShareImageView shareButton;
	/**
	 * Set again in onStart so that firstLoadCp sends its page event once per start, as soon as the
	 * detail is also loaded.
	 */
	boolean mIsFirstLoaded = true;
	/**
	 * Reads the ids, builds the views, then starts both loads under a progress dialog. The cart
	 * listener registered here is removed in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_activity);
		mProductID = getIntent().getStringExtra(INTENT_PRODUCT_ID);
		mCollocationID = getIntent().getStringExtra(INTENT_COLLECTION_ID);
		mPostId = getIntent().getStringExtra(INTENT_POST_ID);
		initView();
		// Drives the step-wise header slide started by showAnimation and hideAnimation: each
		// message moves the content by deltaY and the header the opposite way, then posts itself
		// again after delayTime milliseconds.
		titleHandle = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Stops once animNum has counted below zero or the header is more than 10 px below
				// the top. For example, with animNum 20 the header moves 21 times; animNum is then
				// reset to 50, which later animations divide by.
				case 1:					
					LogUtils.info("top" + header.getTop());
					if (animNum < 0 || header.getTop() > 10) {						
						animNum = 50;
						isStart = false;
					} else {
						// With negative deltaY (show) the content scrolls up and the header moves
						// down by the same amount; with positive deltaY (hide) both go the other
						// way.
						scrollView.scrollBy(0, deltaY);
						header.layout(0, header.getTop() - deltaY,
								AppConfig.getScreenWidth(ProductDetailActivity.this),
								header.getTop() - deltaY + headerHeight);						
						animNum--;
						titleHandle.sendEmptyMessageDelayed(1, delayTime);
					}
					break;
				}
			};
		};
		syncImpl(ACTION_GET_DETAIL);
		CartHelper.getInstance().registerListener(this);
		SimpleProgressDialog.show(this);
	}

	View header;
	int headerHeight;
	/**
	 * Measures the header before layout so headerHeight is known to the scroll listener and the
	 * touch handling, then binds every view and listener used by the rest of the page.
	 */
	private void initView() {
		header = findViewById(R.id.header);
		// UNSPECIFIED specs let the header report its natural height without a parent; 5 px are
		// added to that height.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		header.measure(w, h);
		headerHeight = header.getMeasuredHeight() + 5;
		scrollView = (VSODScrollView) findViewById(R.id.sv_view);
		// Moves the header by half of each scroll step while its top is at or above zero, so it
		// slides out as the page scrolls down and back in as it scrolls up.
		scrollView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(VSODScrollView scrollView, int x, int y,
					int oldx, int oldy) {				
				int dy = scrollView.getScrollY();
				int top = header.getTop();
				// Only adjusts once the header is at or above its resting place; if its top is
				// below zero-plus, the scroll is ignored.
				if (top <= 0) {
					// Scrolling down hides it until the top reaches -headerHeight. Example: top
					// -20, scrollY 300, new scroll 340: the difference 40 moves the top to -40.
					// scrollY is only updated when the header moves, so small steps add up.
					if (dy - scrollY > 0 && top > -headerHeight) {
						header.layout(
								0,
								(int) (top - (dy - scrollY) / 2),
								AppConfig.getScreenWidth(ProductDetailActivity.this),
								(int) (top - (dy - scrollY) / 2) + headerHeight);
						scrollY = dy;
						LogUtils.info(dy + " " + top);
					} else if (dy - scrollY < 0 && top <= 0
							&& (int) (top - (dy - scrollY) / 2) <= 0) {
						// Scrolling up brings the header back, but only while the new top stays at
						// or below zero; from top -40 a step from 340 to 300 gives -20.
						header.layout(
								0,
								(int) (top - (dy - scrollY) / 2),
								AppConfig.getScreenWidth(ProductDetailActivity.this),
								(int) (top - (dy - scrollY) / 2) + headerHeight);
						scrollY = dy;
						LogUtils.info(dy + " " + top);
					}
				}
			}
		});
		skuNotice = (TextView) findViewById(R.id.sku_notice);
		// Retries only the sku list, for the case where its earlier fetch failed and showNoSize
		// revealed this notice.
		skuNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleProgressDialog.show(ProductDetailActivity.this);
				async(ACTION_GET_SKULIST);
			}
		});
		moreDesc_IV = (WebView) findViewById(R.id.product_detail_more_detail_WV);
		mSelloutView = (ImageView) findViewById(R.id.sellout_img);
		productNum = (TextView) findViewById(R.id.product_to_cart_goods_num);
		emptyIcon = (TextView) findViewById(R.id.product_sell_out);
		downTime = (CartLeavesTextView) findViewById(R.id.down_time);
		downTime.setOnClickListener(this);
		productDesc = (LinearLayout) findViewById(R.id.product_des);
		findViewById(R.id.like).setVisibility(View.GONE);
		advert_radio = (RadioGroup) findViewById(R.id.advert_radio);
		mBagLayout = (LinearLayout) findViewById(R.id.product_bag_layout);
		mBagLayout.setOnClickListener(this);
		sku_layout = findViewById(R.id.sku_layout);
		mProductName = (TextView) findViewById(R.id.title);
		mProductName.setText(R.string.app_name);
		bagImg = (ImageView) findViewById(R.id.bag_img);
		bagImg.setOnClickListener(this);
		mBagNum = (TextView) findViewById(R.id.bag_Num);
		mBagNum.setOnClickListener(this);
		mBagBtn = (Button) findViewById(R.id.product_add_bag);
		mBagBtn.setOnClickListener(this);
		proSkuBtn = (TextView) findViewById(R.id.pro_del_sku);
		proSkuBtn.setOnClickListener(this);
		mGallery = (Gallery) findViewById(R.id.product_gallery);
		mGallery.setOnItemClickListener(this);
		mGallery.setOnItemSelectedListener(this);
		nameView = (TextView) findViewById(R.id.product_name);
		mSizeLayout = (LinearLayout) findViewById(R.id.product_detai_size_layout);
		findViewById(R.id.product_to_cart_num_reduce).setOnClickListener(this);
		findViewById(R.id.product_to_cart_num_add).setOnClickListener(this);
		province = (TextView) findViewById(R.id.province);
		province.setOnClickListener(this);
		province.setText(WareHouseDataManager.geProvinceName(this));
		shareButton = (ShareImageView) findViewById(R.id.share);
		// Sharing needs the loaded detail; a tap before it arrives does nothing.
		shareButton.setShareListener(new ShareImageView.ShareListener() {
			@Override
			public void share() {
				if (mDetail != null) {
					SharedActivity.startShare(ProductDetailActivity.this, new ShareBaseItem() {
						// The share text depends on the chosen target: weibo, qzone and the
						// fallback put brand, discount and link in the content; the two WeChat
						// targets use fixed or name-based titles instead.
						public void updateInfo() {
							url = "http://static.shop.example/uploadfiles/share/";
							title = "#" + "起点户外";
							if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
								content = mDetail.brandName
										+ "+" + mDetail.discount + url;
							} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
								title = "一大波打折的运动大牌在等着你";
								content = mDetail.name;
							} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
								title = mDetail.name + "|"
										+ "一大波打折的运动大牌在等着你\"";
							} else {
								content = mDetail.brandName
										+ "+" + mDetail.discount + url;
							}
							// Uses the cached file of the first middle image, so the share image
							// is whatever the gallery has already loaded.
							shareImage = ImageLoaderUtils
									.getCacheFile(mDetail.middleImage[0]);
						}
					}, 0,  Integer.valueOf(mDetail.gid), 0);
				}
			}
		});
		failView = (LoadFailView) findViewById(R.id.failed);
		failView.showNothing();
		// A refresh from the failure view repeats both loads, not only the detail.
		failView.setCallback(new LoadFailView.LoadFailCallback() {
			@Override
			public void onRefresh() {
				syncImpl(ACTION_GET_DETAIL);
			}
		});
	}

	/**
	 * Starts the given action and always loads the sku list alongside it.
	 */
	public void syncImpl(int what, Object... params) {
		// Whichever of the two results lands second builds the size panel from both.
		async(what, params);
		async(ACTION_GET_SKULIST, params);
	}

	/**
	 * Produces the result for each action; errors from the two initial loads are returned as the
	 * Exception itself so onProcessData can tell failure from data.
	 */
	@Override
	public Object onConnection(int action, Object... ps) throws Exception {
		Object result = null;
		switch (action) {
		case ACTION_GET_DETAIL:
			try {
				result = DataService.getInstance(this).getProductDetail(mProductID);
			} catch (Exception e) {
				result = e;
			}
			break;
		case ACTION_GET_SKULIST:
			// The list is handed to onProcessData, which sets mSkuList on the UI thread that reads it
			// and treats anything that is not an Exception as success. A failed fetch keeps the last
			// list.
			try {
				result = DataService.getInstance(this).getProductSkuInfo(mProductID);
			} catch (Exception e) {
				result = e;
			}
			break;
		// Both stock refreshes re-fetch the sku list but return a value only when stock changed;
		// otherwise the result stays null and onProcessData just closes the dialog.
		case SKU_SWITCH_REFRESH:
		case SKU_ADDBAG_REFRESH:
			if (mDetail != null) {
				ArrayList<ProductSkuInfo> lastSku = null;
				try {
					lastSku = DataService.getInstance(this).getProductSkuInfo("" + mProductID);
				} catch (Exception e) {
				}
				// A failed fetch leaves lastSku null, which isSkuNeedRefresh treats as no change.
				if (isSkuNeedRefresh(lastSku)) {
					result = setSkuStatusValue(lastSku);
				}
			}
			break;
		}
		return result;

	}

	/**
	 * Called with each action's result; the dialog is closed first because every branch ends a
	 * request that showed one.
	 */
	@Override
	public void onProcessData(int action, Object result, Object... ps) {
		SimpleProgressDialog.dismiss();
		switch (action) {
		case ACTION_GET_DETAIL:
			boolean isException = Utils.handleException(failView, result);
			// Utils.handleException decides whether the failure view is shown; the panels are
			// built only when the result really is a ProductInfo.
			if (!isException && (result instanceof ProductInfo)) {
				mDetail = (ProductInfo) result;
				performGalleryPanel();
				performPricePanel();
				// mProductSizes is set only after the sku list has arrived, so the size panel is
				// built here only if the list came first; otherwise the sku branch builds it.
				if (mProductSizes != null) {
					performSkuPanel();
					performSkuRefresh(mSkuLeavingTotal == 0);
				}
				performCommomUI();
				firstLoadCp();
			}
			SimpleProgressDialog.dismiss();
			break;
		case ACTION_GET_SKULIST:
			if (result instanceof Exception) {
				showNoSize();
			} else {
				// Any non-Exception result is taken as the list; initData must run before the
				// panel because performSkuPanel reads the arrays it builds.
				mSkuList = (ArrayList<ProductSkuInfo>) result;
				initData();
				if (mDetail != null) {
					performSkuPanel();
					performSkuRefresh(mSkuLeavingTotal == 0);
				}
			}
			break;
		case SKU_SWITCH_REFRESH:
		case SKU_ADDBAG_REFRESH:
			// TRUE means every size is now empty, FALSE means some stock is left; a null result
			// leaves the button as it is.
			if (Boolean.TRUE.equals(result)) {
				performSkuRefresh(true);
			} else if (Boolean.FALSE.equals(result)) {
				performSkuRefresh(false);
			}
			SimpleProgressDialog.dismiss();
			break;
		}
	}

	/**
	 * Copies names and stock out of mSkuList into index-aligned arrays and sums the stock.
	 * Example: leavings 3 and 0 give mSkuLevings {3, 0} and a total of 3, so the page is not sold
	 * out.
	 */
	void initData() {
		mSkuLeavingTotal = 0;
		mSkuLevings = new int[mSkuList.size()];
		mProductSizes = new String[mSkuList.size()];
		// A single sku with the one-size name compared here has no size table to show, so the
		// size-chart button is hidden.
		if (mSkuList.size() == 1) {
			if (mSkuList.get(0).name.equals("均码")) {
				proSkuBtn.setVisibility(View.GONE);
			}
		}
		for (int i = 0; i < mSkuList.size(); i++) {
			ProductSkuInfo productSkuResult = mSkuList.get(i);
			mSkuLevings[i] = productSkuResult.leavings;
			mProductSizes[i] = productSkuResult.name;
			mSkuLeavingTotal += productSkuResult.leavings;
		}
	}

	/**
	 * Shows the cart count and starts the countdown when the cart has items; otherwise hides the
	 * badge and leaves the countdown's space in place.
	 */
	void updateBagNum() {
		int count = CartHelper.getInstance().getCount();
		if (count > 0) {
			downTime.setVisibility(View.VISIBLE);
			String num = String.valueOf(count);
			mBagNum.setVisibility(View.VISIBLE);
			mBagNum.setText(num);
			downTime.startCountDown();
		} else {
			mBagNum.setVisibility(View.GONE);
			downTime.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Compares the fresh list with mSkuList index by index and reports a change when any pair with
	 * the same sizeId differs in stock. Lists of different length, or a null list, count as
	 * unchanged.
	 */
	private boolean isSkuNeedRefresh(ArrayList<ProductSkuInfo> lastSku) {
		if (lastSku != null) {
			ArrayList<ProductSkuInfo> skuListInner = mSkuList;
			if (skuListInner != null && skuListInner.size() == lastSku.size()) {
				for (int i = 0; i < skuListInner.size(); i++) {
					// Pairs whose sizeIds differ at the same index are skipped rather than counted
					// as a change.
					if (lastSku.get(i).sizeId == skuListInner.get(i).sizeId) {
						if (lastSku.get(i).leavings != skuListInner.get(i).leavings) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * sku状态信息更新
	 * 
	 * @param skus
	 * @return true:sku都为0 ；false：还有sku可以加入购物车
	 */
	private boolean setSkuStatusValue(ArrayList<ProductSkuInfo> skus) {
		// Rewrites mSkuLevings and mSkuLeavingTotal from the fresh list but leaves mSkuList
		// untouched. Example: leavings {0, 2, 3} give a total of 5 and return false; {0, 0}
		// returns true.
		int total_leaving = 0;
		int skusize = skus.size();
		mSkuLevings = new int[skusize];
		boolean real_sellout = false;
		for (int i = 0; i < skusize; i++) {
			ProductSkuInfo productSkuInfo = skus.get(i);
			mSkuLevings[i] = productSkuInfo.leavings;
			total_leaving += mSkuLevings[i];
		}
		if (total_leaving <= 0) {
			real_sellout = true;
		}
		mSkuLeavingTotal = total_leaving;
		return real_sellout;
	}

	/**
	 * 产品图片
	 */
	public void performGalleryPanel() {
		// The adapter is built from middleImage, and the dots are made from its count, so dots and
		// pages line up.
		mAdapter = new ProductGalleryAdapter(this, mDetail.middleImage);
		mGallery.setAdapter(mAdapter);
		setParamsByDensity(mGallery);
		setGalleryIcon(mAdapter.getCount());
		// Off-shelf wins over sold-out when both flags are set, and each sets its own overlay and
		// button text.
		if (mDetail.offShelf) {
			// 已下架
			mSelloutView.setVisibility(View.VISIBLE);
			mSelloutView.setImageResource(R.drawable.new_not_sale);
			mBagBtn.setBackgroundResource(R.drawable.sku_no_clickable);
			mBagBtn.setText(getString(R.string.off_sell));
		} else if (mDetail.saleOut) {
			mSelloutView.setVisibility(View.VISIBLE);
			mBagBtn.setBackgroundResource(R.drawable.sku_no_clickable);
			mSelloutView.setImageResource(R.drawable.new_sale_out);
			mBagBtn.setText(getString(R.string.sale_out));
		} else {
			mSelloutView.setVisibility(View.GONE);
			mBagBtn.setBackgroundResource(R.drawable.btn_add_cart);
			mBagBtn.setText(getString(R.string.product_add_cart));
		}
	}

	/**
	 * 设置图片高度 宽度是铺满的 也就是屏幕的宽度
	 * 
	 * @param relativeLayout
	 */
	private void setParamsByDensity(ViewGroup relativeLayout) {
		ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
		int imageWidht = AppConfig.getScreenWidth(this);
		// Keeps a 12:13 width-to-height ratio; for a 1080 px screen the gallery becomes 1080 by
		// 1170.
		int imageHeight = imageWidht * 13 / 12;
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidht;
		relativeLayout.setLayoutParams(layoutParams);
	}

	/**
	 * 产品信息版块展示
	 */
	public void performPricePanel() {
		TextView mRebateValue = (TextView) findViewById(R.id.rebate_value);
		// Equal market and sale prices show the original-price label; otherwise the decoded
		// discount, and the label is hidden when there is none.
		if (mDetail.marketPrice.equals(mDetail.vipshopPrice)) {
			mRebateValue.setText(getString(R.string.original_price));
		} else if (!Utils.isNull(mDetail.discount)) {
			mRebateValue.setText((Utils.decodeDiscount(mDetail.discount)));
		} else {
			mRebateValue.setVisibility(View.GONE);
		}

		TextView rebate_price = (TextView) findViewById(R.id.rebate_market);
		if (!Utils.isNull(mDetail.vipshopPrice)) {
			rebate_price.setText(getSpecialPriceSpan("¥" + mDetail.vipshopPrice));
		}
		TextView marketPrice = (TextView) findViewById(R.id.market_price);
		marketPrice.setText(StringHelper.strikeThrough("¥" + mDetail.marketPrice));
		tick_text = (RapidProductText) findViewById(R.id.tick_text);
		// Remaining sale time from the sale window feeds the ticking text; onStart and onStop
		// restart and cancel it later.
		long timeLeaving = DateHelper.getTimeLeaving(mDetail.sellTimeFrom, mDetail.sellTimeTo);
		tick_text.init(timeLeaving);
		tick_text.start();
	}

	/**
	 * 设置价格的字体大小
	 * 
	 * @param src
	 * @return
	 */
	private SpannableString getSpecialPriceSpan(String src) {
		SpannableString ss = new SpannableString(src);
		// Only the first character, the currency sign, is set to 18 sp; the digits keep the view's
		// own size.
		if (src.startsWith("¥")) {
			ss.setSpan(new AbsoluteSizeSpan(Utils.sp2px(this, 18)), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/**
	 * 布局Sku
	 */
	public void performSkuPanel() {
		// Clears the old layout first because this runs again each time either load completes.
		mSizeLayout.removeAllViews();

		mSizeButtons = new VSButtonLayout(this, VSButtonLayout.SIZE_TYPE, mProductSizes, mSkuLevings);

		// 设置是否是在售状态
		mSizeButtons.setOnSellMode(true);
		// The density is truncated before multiplying, so a density of 2.75 gives 20 * 2 = 40 px
		// of side padding.
		int padding = 20 * (int) AppConfig.screenDensity;
		mSizeButtons.setPadding(padding, 0, padding, 0);
		mSizeButtons.setLeavingTipsLimit(AppConfig.getInstance().getProductMaxLeaveNum());
		mSizeButtons.setItemListener(this);
		mSizeButtons.doView();

		// 如果只有一个尺码则默认选中，该尺码有货的时候才选中
		if (mSkuSelectedIndex == -1 && mProductSizes != null && mProductSizes.length == 1 && mSkuLeavingTotal > 0) {
			// Only picks the single size automatically when nothing is chosen yet and it has
			// stock, so a user's choice is never overridden.
			mSkuSelectedIndex = 0;
			mSizeButtons.selectItem(mSkuSelectedIndex, true);
		}

		mSizeLayout.addView(mSizeButtons);
	}

	private void showNoSize() {
		skuNotice.setVisibility(View.VISIBLE);
	}

	/**
	 * 布局产品描述
	 */
	public void performCommomUI() {
		// Adds one inflated name and value row per description pair to productDesc; the rows are
		// appended, not replaced.
		ProductInfo product = mDetail;
		ProductInfo.ProductDescPair[] descriptions = product.descriptions;
		for (int i = 0; i < descriptions.length; i++) {
			View convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.product_description_item, null, false);// 布局UI
			ProductInfo.ProductDescPair descriptionResult = descriptions[i];
			TextView name_TV = (TextView) convertView.findViewById(R.id.product_description_item_name);
			TextView value_TV = (TextView) convertView.findViewById(R.id.product_description_item_value);
			name_TV.setText(descriptionResult.name);
			value_TV.setText(descriptionResult.value);
			productDesc.addView(convertView);
		}
		// The size table opens only when its HTML is longer than 10 characters; shorter content
		// leaves the button unclickable.
		if (mDetail.sizeTableHtml != null && mDetail.sizeTableHtml.length() > 10) {
			proSkuBtn.setOnClickListener(this);
			proSkuBtn.setClickable(true);
		} else {
			proSkuBtn.setClickable(false);
		}

		mProductName.setText(mDetail.brandCnName);

		nameView.setText(mDetail.brandCnName + " " + product.name);

		// Wraps the detail image in a minimal HTML page at full width so the WebView scales it to
		// the screen; without an image the whole section is hidden.
		if (mDetail.dcImageURL != null && mDetail.dcImageURL.length() > 0) {
			String data ="<HTML><IMG src=\""+mDetail.dcImageURL+"\" style=\"width:100%;height:auto\" /></HTML>";   
			moreDesc_IV.setInitialScale(39);
			moreDesc_IV.getSettings().setLoadWithOverviewMode(true);
			moreDesc_IV.getSettings().setUseWideViewPort(false);
			moreDesc_IV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			moreDesc_IV.loadDataWithBaseURL(mDetail.dcImageURL, data, "text/html", "utf-8", null);
		} else {
			findViewById(R.id.img_text_detail).setVisibility(View.GONE);
		}

	}

	/**
	 * 
	 * 尺码更新
	 * 
	 * @param isSellout
	 *            true:所有的都已经被抢光啦
	 */
	public void performSkuRefresh(boolean isSellout) {
		// Pushes the new stock into the size buttons only once a size is chosen.
		if (mSkuSelectedIndex != -1) {
			mSizeButtons.setLeavingsToRefresh(mSkuLevings);
		}
		// Off-shelf again takes precedence over sold-out; the size section is hidden only for
		// off-shelf products.
		if (mDetail.offShelf) {
			// 已下架
			mBagBtn.setBackgroundResource(R.drawable.sku_no_clickable);
			mBagBtn.setEnabled(false);
			mBagBtn.setText(getString(R.string.off_sell));
			sku_layout.setVisibility(View.GONE);
		} else if (isSellout) {
			mBagBtn.setBackgroundResource(R.drawable.sku_no_clickable);
			mBagBtn.setEnabled(false);
			mBagBtn.setText(getString(R.string.sale_out));
			emptyIcon.setVisibility(View.VISIBLE);
		} else {
			mBagBtn.setBackgroundResource(R.drawable.btn_add_cart);
			mBagBtn.setEnabled(true);
			mBagBtn.setText(getString(R.string.product_add_cart));
		}
		mSelloutView.setVisibility(View.GONE);// 不再显示
	}

	/**
	 * Restarts the countdown stopped in onStop and lets the page event be sent again for this
	 * start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (tick_text != null) {
			tick_text.start();
		}
		mIsFirstLoaded = true;
		firstLoadCp();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateBagNum();
	}

	@Override
	protected void onStop() {
		if (tick_text != null) {
			tick_text.cancel();
		}
		super.onStop();
	}

	/**
	 * Unregisters the cart listener added in onCreate so the helper stops calling back into this
	 * page.
	 */
	@Override
	protected void onDestroy() {
		CartHelper.getInstance().unregisterListener(this);
		if (tick_text != null) {
			tick_text.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 加入购物车的结果
	 * 
	 * @param addStatus
	 *            true:加入购物车成功
	 * @param msg
	 *            msg
	 * @param CartNum
	 *            购物车当前数量
	 */
	public void performAddbagResult(boolean addStatus, String msg, int CartNum) {
		// On success the count passed in is kept in mCartNum for addBagAnimationEnd, and the
		// fly-to-cart animation starts; the toast appears only for the exact message "OK".
		if (addStatus) {
			downTime.setVisibility(View.VISIBLE);
			if (msg.equals("OK")) {
				ToastManager.show(this, false, "加入购物车成功");
			}
			mCartNum = CartNum;
			addCartAnimation();
		} else {
			if (Utils.isNull(msg)) {
				ToastManager.show(this, false, "添加购物车失败！");
			} else {
				ToastManager.show(this, false, msg);
			}

		}
	}

	/**
	 * Runs when the cart animation listener reports the end; the badge shows mCartNum, the count
	 * saved when the add succeeded.
	 */
	private void addBagAnimationEnd() {
		int count = CartHelper.getInstance().getCount();
		if (count > 0) {
			mBagNum.setVisibility(View.VISIBLE);
			mBagNum.setText(String.valueOf(mCartNum));
			downTime.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * <br>
	 * 功能简述:设置轮播条目数量及样式
	 * 
	 * @param iconCount
	 */
	private void setGalleryIcon(int iconCount) {

		// One dot per gallery image, with ids 0 to n-1, so onItemSelected can check the dot with
		// the gallery position; nothing is built for zero images.
		if (iconCount != 0) {
			advert_radio.removeAllViewsInLayout();
			int scale = ScreenUtils.dip2px(this, 10);
			RadioGroup.LayoutParams mLayoutParams = new RadioGroup.LayoutParams(scale, scale);
			mLayoutParams.leftMargin = mLayoutParams.rightMargin = Utils.dip2px(this, 4.5f);// 设置RadioButton间隔
			// A single image keeps its dot but hides the row.
			if (iconCount == 1 && advert_radio != null) {
				advert_radio.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < iconCount; i++) {
				RadioButton rb = new RadioButton(this);
				rb.setId(i);
				rb.setClickable(false);
				rb.setLayoutParams(mLayoutParams);
				rb.setButtonDrawable(R.drawable.dot_rb_selector);// 设置选中样式
				advert_radio.addView(rb);
			}
			advert_radio.check(0);
		}
	}

	/**
	 * Re-fetches stock after an add so the buttons reflect what is left, then updates the badge.
	 */
	@Override
	public void onFinish() {
		sync(SKU_ADDBAG_REFRESH);// 刷新sku
		addBagAnimationEnd();
	}

	/**
	 * Called by the size buttons; the new index is stored even when it equals the old one.
	 */
	@Override
	public void selectItem(int action, int index, boolean isSellout) {
		switch (action) {
		case VSButtonLayout.SIZE_TYPE:
			// Stock is fetched only when the selection changes. SIZE_TYPE comes from the size
			// layout built with that type.
			if (mSkuSelectedIndex != index) {
				sync(SKU_SWITCH_REFRESH);// 刷新sku
			}
			mSkuSelectedIndex = index;
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the dot in step with the gallery page, ignoring positions beyond the image list.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (mDetail != null && mDetail.middleImage != null && mDetail.middleImage.length > position)
			advert_radio.check(position);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Opens the full-screen viewer with the large images unless the tapped page's image view is
	 * tagged with false.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean haveImage = true;
		try {
			TransformerImageView imageview = (TransformerImageView) view.findViewById(R.id.transfor_image);
			// The tag is expected to be a Boolean; a missing tag keeps haveImage true, and any
			// exception from the cast is caught and logged.
			if (imageview != null && imageview.getImageView() != null && imageview.getImageView().getTag() != null) {
				haveImage = (Boolean) imageview.getImageView().getTag();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (haveImage && mDetail != null) {
			ArrayList<String> images = new ArrayList<String>();
			for (String string : mDetail.largeImage) {
				images.add(string);
			}
			Intent intent = new Intent(this, ProductDetailImageActivity.class);
			intent.putStringArrayListExtra("urls", images);
			startActivity(intent);
		}
	}

	/**
	 * The bag icon, the badge and the countdown all open the cart.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bag_img:
		case R.id.bag_Num:
		case R.id.down_time:// 点击购物车
			CartHelper.openCartActivity(this);
			break;
		case R.id.product_add_bag:// 加入购物车
			// The checks run in this order: sold out, then a selected size is added, then a page
			// scrolled away from the top jumps to the bottom of the gallery where the sizes are,
			// and only an unscrolled page shows the toast. Before the detail has loaded no size
			// can be selected yet.
			if (mDetail != null && mDetail.saleOut) {
				// 已卖光的不能再加入购物车
				ToastManager.show(this, false, "该商品已抢光！");
			} else if (mSkuSelectedIndex != -1) {
				performAddToBagAction(isSkuSellout());
			} else if (scrollView.getScrollY() != 0) {
				scrollView.scrollTo(0, mGallery.getBottom());
			} else {
				ToastManager.show(this, "请选择一个尺码");
			}
			break;
		case R.id.pro_del_sku:
			if (mDetail != null && !Utils.isNull(mDetail.sizeTableHtml)) {
				proSkuBtn.setVisibility(View.VISIBLE);
				Intent intent = new Intent();
				intent.setClass(this, SpecialWebViewActivity.class);
				intent.putExtra(SpecialWebViewActivity.HTML_CONTENT, mDetail.sizeTableHtml);
				intent.putExtra(SpecialWebViewActivity.TITLE, getResources().getString(R.string.sku_size_list));
				startActivity(intent);
			}
			break;
		case R.id.product_to_cart_num_reduce:
			// Quantity can only go from 2 down to 1; at 1 the decrease is dropped and the text
			// stays 1.
			int decreased = Integer.valueOf(productNum.getText().toString());
			decreased--;
			if (decreased > 0) {
				productNum.setText(String.valueOf(decreased));
			}
			break;
		case R.id.product_to_cart_num_add:
			int increased = Integer.valueOf(productNum.getText().toString());
			increased++;
			// The increase is kept only below 99, so the largest quantity reachable is 98.
			if (increased < 99) {
				productNum.setText(String.valueOf(increased));
			}
			break;
		}

	}

	/**
	 * Back closes the page directly and reports the key as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ProductDetailActivity.this.finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads stock of the chosen size from mSkuList, which setSkuStatusValue does not update;
	 * without a loaded detail the size counts as sold out.
	 */
	public boolean isSkuSellout() {
		boolean sellout = true;
		if (mDetail != null) {
			ProductSkuInfo skuResult = mSkuList.get(mSkuSelectedIndex);
			int leavings = skuResult.leavings;
			if (leavings >= 1) {
				sellout = false;
			}
		}
		return sellout;
	}

	public void performAddToBagAction(boolean isSellout) {
		// Checks stock and that the index is inside mSkuList before building the request; any
		// failed check shows the size-sold-out toast.
		if (!isSellout && mSkuList != null && mSkuSelectedIndex != -1 && mSkuSelectedIndex < mSkuList.size()) {
			final String sizeId = "" + mSkuList.get(mSkuSelectedIndex).sizeId;
			final int quantity = Integer.valueOf(productNum.getText().toString());
			// Missing ids are stored back as "0" for the request.
			if (TextUtils.isEmpty(mCollocationID)) {
				mCollocationID = "0";
			}
			if (TextUtils.isEmpty(mPostId)) {
				mPostId = "0";
			}
			// The cart request is sent only after the login check reports a logged-in user; its
			// result returns through onCartAddComplete.
			AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {
				
				@Override
				public void UserInfo(boolean isLogin, UserInfoModel mUserInfoModel) {
					if (isLogin) {
						SimpleProgressDialog.show(ProductDetailActivity.this);
						CartHelper.getInstance().addToCart(ProductDetailActivity.this, mProductID, sizeId, quantity);
					}
				}
			});
		} else {
			ToastManager.show(this, false, "该尺码已抢光");
		}
	}

	/**
	 * 贝赛尔曲线实现动画效果
	 */
	private void addCartAnimation() {
		// The ball is added to the content root so it can fly over every other view.
		targetView = new ImageView(this);
		targetView.setBackgroundResource(R.drawable.jump_ball);
		// The view is measured before it is attached, so measure(0,0) (UNSPECIFIED) gives the size
		// of the background drawable alone. The centring below depends on that size.
		targetView.measure(0,0);
		int tagWidth = targetView.getMeasuredWidth();
		int tagHeight = targetView.getMeasuredHeight();
		// The ball flies over the page's content, and is removed when the cart pulse ends.
		((ViewGroup) findViewById(android.R.id.content)).addView(targetView, tagWidth, tagHeight);
		int width = mBagBtn.getWidth();
		int height = mBagBtn.getHeight();
		// 动画起始点 由加入购物车按钮的中心点
		int [] point = new int[2];
		mBagBtn.getLocationInWindow(point);
		// The ball starts centred on the add button and 60 px above it. Example: a 540 by 120
		// button at (0, 1700) with a 40 px ball starts at (250, 1680).
		float startX = point[0] + ( width - tagWidth ) /2;
		float startY = point[1] + ( height - tagHeight )/2 - 60;
		width = bagImg.getWidth();
		height = bagImg.getHeight();
		bagImg.getLocationInWindow(point);
		float endX = point[0] + ( width - tagWidth )/2;
		float endY = point[1] + ( height - tagHeight )/2 - 60 ;
		// The control point sits halfway across and 500 px above the start, which makes the path
		// arc upward before dropping onto the cart icon.
		float controlX =  (startX + endX)/2;
		float controlY =  startY - 500;
		PointF startPoint = new PointF(startX, startY);
		PointF controlPoint = new PointF(controlX, controlY ) ;
		PointF endPoint = new PointF(endX, endY);
		startBezierAnimation(targetView, startPoint, controlPoint, endPoint);
	}
	
	/**
	 * Plays the curve and a shrink from full size to 0.3 together for 1000 ms, then pulses the
	 * cart icon.
	 */
	private void startBezierAnimation(final ImageView targetView, PointF startPoint, PointF controlPoint,PointF endPoint){
		AnimatorSet animSet = new AnimatorSet();
		// The evaluator turns each animated fraction into a point on the curve; the update
		// listener moves the ball there.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
		valueAnimator.setRepeatCount(0);
		valueAnimator.setTarget(targetView);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				PointF pointF = (PointF) valueAnimator.getAnimatedValue();
				targetView.setX(pointF.x);
				targetView.setY(pointF.y);
			}
		});
		ObjectAnimator animScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0.8f, 0.3f);
		ObjectAnimator animScaleY =ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0.8f, 0.3f);
		animSet.playTogether(valueAnimator,animScaleX,animScaleY);
		animSet.setDuration(1000);
		animSet.start();
		
		// The pulse grows the cart icon about its centre for 400 ms after a 600 ms offset, so it
		// ends together with the 1000 ms flight.
		ScaleAnimation cartAnimScale = new ScaleAnimation(1.0f, 1.5f, 1.0f,
				1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		cartAnimScale.setDuration(400);
		cartAnimScale.setStartOffset(600);
		bagImg.startAnimation(cartAnimScale);
		cartAnimScale.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			// Removes the ball, then shows the first-add prompt only when the cart holds exactly
			// one item and the stored flag is still true (true when unset). The flag is set false
			// after every animation.
			@Override
			public void onAnimationEnd(Animation animation) {
				((ViewGroup) findViewById(android.R.id.content)).removeView(targetView);
				if (CartHelper.getInstance().getCount() == 1) {
					if (SharedPreferencesUtil.getBooleanData(
							getActivity(), "FirstAddCart", true)) {
						PromptManager.getInstance(getActivity())
								.showDialog(
										getResources().getString(R.string.shopping_prompt), // 标题
										getResources().getString(R.string.know), // 左边按钮的文字
										getResources().getString(R.string.go_to_shopping_cart), // 右边按钮的文字
										new PromptManager.OnClickBtnCallback() {
											@Override
											public void positiveClick() {
											}
											@Override
											public void negativeClick() {
												CartHelper
														.openCartActivity(getActivity());
											}
										});
					}
				}
				SharedPreferencesUtil.saveBooleanData(
						getActivity(), "FirstAddCart", false);
			}
		});
		
	}

	/**
	 * Computes a quadratic Bezier point from start, one control point and end.
	 */
	class BezierEvaluator implements TypeEvaluator<PointF> {
		private float controlX;
		private float controlY;
		public BezierEvaluator(PointF controlPoint) {
			controlX = controlPoint.x;
			controlY = controlPoint.y;
		}
		@Override
		public PointF evaluate(float t, PointF startValue,
				PointF endValue) {
			float oneMinusT = 1 - t;
			PointF point = new PointF();
			PointF controlPoint = new PointF();
			controlPoint.set(controlX, controlY);
			// Weights are (1-t)², 2(1-t)t and t². At t = 0.5 they are 0.25, 0.5 and 0.25; start y
			// 1680, control 1180 and end 100 give 420 + 590 + 25 = 1035.
			point.x = oneMinusT * oneMinusT * startValue.x + 2 * oneMinusT * t
					* controlPoint.x + t * t * endValue.x;
			point.y = oneMinusT * oneMinusT * startValue.y + 2 * oneMinusT * t
					* controlPoint.y + t * t * endValue.y;
			return point;
		}
	}

	/**
	 * Cart helper callback for the add request sent in performAddToBagAction; it closes the dialog
	 * that request opened.
	 */
	@Override
	public void onCartAddComplete(boolean bool, String message) {
		SimpleProgressDialog.dismiss();
		updateBagNum();
		performAddbagResult(bool, message, CartHelper.getInstance().getCount());
		
	}

	@Override
	public void onCartUpdate(int count) {
		updateBagNum();
	}

	/**
	 * Sends the page-enter event with the goods id, and the refer id when one exists, once the
	 * detail is loaded and only once per start.
	 */
	void firstLoadCp(){
		if(mIsFirstLoaded && mDetail != null){
			CpPage cp = new CpPage(CpPageDefine.PageCommodityDetail);
			if (Utils.isNull(mCollocationID)) {
				mCollocationID = "0";
			}
			HashMap<String, String> map = new HashMap<String, String>();
			if(!Utils.isNull(mPostId)){
				map.put("refer_id", mPostId);
			}
			map.put("goods_id", mProductID);
			CpPage.property(cp, JsonUtils.parseObj2Json(map));
			CpPage.enter(cp);
			mIsFirstLoaded = false;
		}
	}
	
	/**
	 * State shared by the touch handling, the scroll listener and the header Handler.
	 */
	VSODScrollView scrollView;
	int duration = 20, animNum = 20;
	/**
	 * scrollY holds the scroll position the header was last moved for; the scroll listener
	 * measures each step from it.
	 */
	private float touchDownY, scrollY;
	Handler titleHandle;
	/**
	 * True while a header slide is running, so a second slide cannot start on top of it.
	 */
	boolean isStart = false;
	int deltaY, delayTime = 10;// delayTime=duration/animNum
	// 隐藏中
	private boolean isHide = false;

	/**
	 * On release, a header less than half hidden slides back in and one at least half hidden
	 * slides out. Example with headerHeight 100: top -30 shows, top -70 hides. The event is always
	 * passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int top = header.getTop();
		switch (action) {
		case MotionEvent.ACTION_DOWN:			
			touchDownY = ev.getY();
			scrollY = scrollView.getScrollY();
			break;
		case MotionEvent.ACTION_UP:
			LogUtils.info("up");
			if (top <= 0 && top > -headerHeight / 2) {
				showAnimation();
			} else if (top >= -headerHeight && top <= -headerHeight / 2) {
				hideAnimation();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Splits the distance back to the top into animNum steps. Example: top -30 with animNum 20
	 * gives -1.5, truncated to -1 px per step.
	 */
	void showAnimation() {
		if (!isStart) {
			int top = header.getTop();
			deltaY = (int) (Math.ceil(top) / animNum);
			// Tops between -19 and 0 give a zero step; with 10 steps a top of -15 gives -1, but a
			// top above -10 still gives 0.
			if (deltaY == 0) {
				duration = 10;
				animNum = 10;
				deltaY = (int) (Math.ceil(top) / animNum);
			}
			// With the defaults this is 20 / 20 = 1 ms between steps.
			delayTime = duration / animNum;
			titleHandle.sendEmptyMessage(1);
			isHide = false;
			isStart = true;
		}
	}

	void hideAnimation() {
		if (!isStart) {
			int top = header.getTop();
			// Splits the rest of the header's height into steps. Example: top -40 with
			// headerHeight 100 and animNum 20 gives 60 / 20 = 3 px per step.
			deltaY = (int) (Math.floor(top + headerHeight) / animNum);
			delayTime = duration / animNum;
			titleHandle.sendEmptyMessage(1);
			isHide = true;
			isStart = true;
		}
	}
}
