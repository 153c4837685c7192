/*
 * Shows one article in a WebView under a header bar that slides away as the page scrolls, with
 * like and share buttons. init wires the views and queues two requests, GET_FAVOR and GET_DETAIL.
 * onConnection runs the DataService call for each action code, and onProcessData applies the
 * results: the like icon, the like count and the article URL built by loadUrl or loadOldUrl. The
 * header is moved by the scroll listener while the finger drags. After a swipe, dispatchTouchEvent
 * and titleHandle finish the slide with a stepped animation. Command URLs opened inside the page
 * are turned into product or brand screens, and page views, likes and scroll depth are reported to
 * the statistics SDK.
 */
package com.synerel.vsoutdoors.ui.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.cp.CpBaseDefine;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.FavorModel;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.SwipeBackActivity;
import com.synerel.vsoutdoors.ui.sdk.share.SharedActivity;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.utils.WebViewHelper;
import com.synerel.vsoutdoors.view.FavorImageView;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.ScrollWebView;
import com.synerel.vsoutdoors.view.ShareImageView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;
import com.synerel.vsoutdoors.view.VSODScrollView;
import com.synerel.vsoutdoors.view.interfaces.ScrollViewListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 资讯详情界面
 * 
 */
public class MessageDetailActivity extends SwipeBackActivity {
	/**
	 * Null until GET_DETAIL succeeds; sharing and the like count check it before use.
	 */
	MessageModel model;
	TextView title;
	WebSettings.TextSize curTextSize;
	/**
	 * Null until loadUrl or loadOldUrl runs; it serves as the host allowed for in-view navigation
	 * and as the shared link.
	 */
	private String articleUrl;
	/**
	 * Comes from the intent and is used both for the header image and for the page's "cat" bridge.
	 */
	String imgPath;
	ImageView image;
	ScrollWebView webView;
	View header;
	TextView likeNum;
	FavorImageView favorImageView;
	ShareImageView shareImageView;
	boolean isEquipment;
	View mask;
	/**
	 * Natural height of the header, measured once in init; scrolling, touch handling and both
	 * animations use it as the header's full travel.
	 */
	int headerHeight;
	VSODScrollView scrollView;
	int position;
	LoadFailView failView;
	/**
	 * Y of the last ACTION_DOWN; on ACTION_UP its difference from the up position decides the
	 * swipe direction.
	 */
	float startY;
	long currentTime = 0;
	/**
	 * Goods list of the loaded detail; old-style goods links refer to entries in it by index.
	 */
	ArrayList<ProductInfo> oldList;
	/**
	 * Scroll offset the header was last moved for, or -1 before the first touch; ACTION_DOWN
	 * resets it and the scroll listener advances it only when it moves the header.
	 */
	float scrollY = -1;
	boolean isTouched = false;
	/**
	 * Set from the last swipe: true after an upward finger swipe, which means the header should
	 * end up hidden.
	 */
	boolean isHide = false;
	/**
	 * True while titleHandle is stepping the header, so the scroll listener leaves the header
	 * alone meanwhile.
	 */
	boolean isStart = false;
	/**
	 * Scroll offset sampled by message 3 to tell when a fling has stopped.
	 */
	int beforeY = 0;
	/**
	 * Milliseconds between animation steps, computed as duration / animNum before each animation
	 * starts.
	 */
	int delayTime = 10;
	/**
	 * Pixels the header moves per step; it is negative when showing and positive when hiding.
	 */
	int deltaY;
	/**
	 * Steps left in the current animation; it counts down to 0, and after each animation it is
	 * reset to 50.
	 */
	int animNum = 20;
	int duration = 20;
	float scale;
	Handler titleHandle;
	String postId;
	/**
	 * Action codes given to async; onConnection and onProcessData switch on the same values.
	 */
	static final int GET_DETAIL = 0;
	static final int ADD_FAVOR = 1;
	static final int DEL_FAVOR = 2;
	static final int GET_FAVOR = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		init();
		// Message 1 runs one animation step and reposts itself. Message 3 waits for scrolling to
		// settle and then starts the show or hide animation.
		titleHandle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Each step scrolls the content and moves the header by deltaY together, as
					// long as steps remain and the header top is not below 0.
					if (animNum > 0 && header.getTop() <= 0) {
						isStart = true;
						scrollView.scrollBy(0, deltaY);
						header.layout(0, header.getTop() - deltaY, AppConfig.getScreenWidth(MessageDetailActivity.this),
								header.getTop() - deltaY + headerHeight);
						animNum--;
						sendEmptyMessageDelayed(1, delayTime);
					} else {
						// When the steps run out, the header is snapped to exactly hidden (top
						// -headerHeight) or exactly shown (top 0), so rounding in deltaY leaves no
						// gap.
						isStart = false;
						animNum = 50;
						if (isHide) {
							LogUtils.info("title handle " + deltaY);
							header.layout(0, -headerHeight, AppConfig.getScreenWidth(MessageDetailActivity.this), 0);
						} else {
							LogUtils.info("title handle " + deltaY);
							header.layout(0, 0, AppConfig.getScreenWidth(MessageDetailActivity.this), headerHeight);
						}
					}
					break;
				case 3:
					LogUtils.info("title handle beforeY" + beforeY + " " + scrollView.getScrollY());
					// The scroll offset is polled every 100 ms; while it still changes, the fling
					// is still running and the animation waits.
					if (beforeY != scrollView.getScrollY()) {
						beforeY = scrollView.getScrollY();
						sendEmptyMessageDelayed(3, 100);
					} else {
						if (!isHide) {
							showAnimation();
							LogUtils.info("show" + isHide);
						} else {
							LogUtils.info("hide" + isHide);
							hideAnimation();
						}
					}

					break;
				default:
					break;
				}
			}

		};
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// GET_DETAIL returns its exception as the value instead of throwing it; the other actions
		// let exceptions leave this method.
		Object ret = null;
		switch (action) {
		case GET_DETAIL:
			try {
				ret = DataService.getInstance(this).getMessageDetail(postId);
			} catch (Exception e) {
				ret = e;
			}
			break;
		case ADD_FAVOR:
			ret = DataService.getInstance(this).addMessageFavor(postId);
			break;
		case DEL_FAVOR:
			ret = DataService.getInstance(this).deleteMessageFavor(postId);
			break;
		case GET_FAVOR:
			// The favor query is filtered to the current user and this post.
			ret = DataService.getInstance(this).queryMessageFavorList(BaseApplication.getInstance().userInfo.userId,
					postId);
			break;
		default:
			ret = super.onConnection(action, params);
			break;
		}
		return ret;
	}

	@Override
	public void onProcessData(int action, Object result, Object... params) {
		// The progress dialog is dismissed for every action, whatever the result.
		SimpleProgressDialog.dismiss();
		switch (action) {
		case GET_DETAIL:
			if (!Utils.isNull(result)) {
				boolean err = Utils.handleException(failView, result);
				// When handleException reports an error, nothing is loaded and the like count
				// keeps its old text.
				if (!err) {
					model = (MessageModel) result;
					likeNum.setText(model.like + "");
					this.oldList = model.goodsList;
					// A listType other than "6" takes the newer URL format, for example "3" goes
					// to loadUrl. "6" or an empty listType takes loadOldUrl.
					if (!Utils.isNull(model.extData.listType) && !model.extData.listType.equals("6"))
						loadUrl(model);
					else {
						loadOldUrl(model);
					}
				}

			}
			break;
		case GET_FAVOR:
			if (!Utils.isNull(result)) {
				// Only the first entry of the returned list is read to set the icon.
				favorImageView.setFavor(((ArrayList<FavorModel>) result).get(0).isLike);

			}
			break;
		case ADD_FAVOR:
			if (!Utils.isNull(result)) {
				favorImageView.setFavor(true);
				// model.like follows each add and delete, so like then unlike shows the first count.
				// Before the detail has come there is no count yet; the detail brings it.
				if (model != null)
					likeNum.setText(++model.like + "");
			}

			break;
		case DEL_FAVOR:
			if (!Utils.isNull(result)) {
				favorImageView.setFavor(false);
				if (model != null)
					likeNum.setText(--model.like + "");
			}
			break;

		default:
			break;
		}

		super.onProcessData(action, result, params);
	}

	@Override
	protected void onDestroy() {
		// Both the helper's cache clearing and the view's own cache are cleared before the
		// activity is torn down.
		WebViewHelper.clearWebViewCache(this);
		webView.clearCache(true);
		super.onDestroy();
	}

	@SuppressLint("JavascriptInterface")
	void init() {
		findViewById(R.id.like_linear).setVisibility(View.VISIBLE);
		image = (ImageView) findViewById(R.id.img);
		failView = (LoadFailView) findViewById(R.id.load_fail);
		// Retry repeats both start-up requests, favor state first and then the article.
		failView.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				async(GET_FAVOR, new Object[] {});
				async(GET_DETAIL, new Object[] {});
			}
		});
		// Gives the header image its 640:400 height before any image loads.
		setParamsByDensity(image);
		likeNum = (TextView) findViewById(R.id.like_num);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.message_detail));
		findViewById(R.id.title).setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title_message);
		position = getIntent().getIntExtra("position", 0);
		imgPath = getIntent().getStringExtra("imgPath");
		title.setText(getIntent().getStringExtra("title"));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoaderUtils.loadingImage(MessageDetailActivity.this, image, imgPath, R.drawable.outdoor_default_03,
				new ImageLoaderUtils.LoadListener() {
					@Override
					public void onComplete(View view, Bitmap loadedImage) {
						super.onComplete(view, loadedImage);
						((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
					}
				});
		scrollView = (VSODScrollView) findViewById(R.id.scroll);
		header = findViewById(R.id.header);
		// Measuring with UNSPECIFIED gives the header's natural height before the first layout
		// pass, so headerHeight is known at once.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		header.measure(w, h);
		headerHeight = header.getMeasuredHeight();
		webView = (ScrollWebView) findViewById(R.id.web_view);
		// JavaScript must be on for the page to call the "cat" bridge added below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.setVerticalScrollbarOverlay(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		// The header follows the content at half the scroll speed, and only while no animation
		// runs and it is not below its resting place.
		scrollView.setScrollViewListener(new ScrollViewListener() {

			@Override
			public void onScrollChanged(VSODScrollView scrollView, int x, int y, int oldx, int oldy) {
				int dy = scrollView.getScrollY();
				int top = header.getTop();
				if (top <= 0 && !isStart) {
					// Scrolling down moves the header up while it stays between 0 and
					// -headerHeight. For example, scrollY 100, new offset 140 and top 0 give a new
					// top of 0 - 40/2 = -20.
					if (dy - scrollY > 0 && top - (dy - scrollY) / 2 <= 0
							&& Math.abs(top - (dy - scrollY) / 2) <= headerHeight) {
						header.layout(0, (int) (top - (dy - scrollY) / 2), AppConfig.getScreenWidth(MessageDetailActivity.this), (int) (top - (dy - scrollY) / 2)
								+ headerHeight);
						scrollY = dy;
						LogUtils.info(dy + " " + top);
					} else if (dy - scrollY < 0 && top - (dy - scrollY) / 2 <= 0) {				
						header.layout(0, (int) (top - (dy - scrollY) / 2), AppConfig.getScreenWidth(MessageDetailActivity.this), (int) (top - (dy - scrollY) / 2)
								+ headerHeight);
						scrollY = dy;
						LogUtils.info(dy + " " + top);
					}
				}

			}
		});
		mask = findViewById(R.id.mask);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtils.info(url);
				// Command URLs are also checked here, so one that starts loading without going
				// through shouldOverrideUrlLoading still opens its screen.
				handleCommandIfIts(url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtils.info(url);
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Command URLs are handled natively. Other non-http(s) URLs are returned as false
				// so the WebView deals with them. http(s) URLs on the article's host are reloaded in
				// this same view; pages of other hosts open in the browser, away from the "cat" bridge.
				boolean handled = handleCommandIfIts(url);
				if (!handled) {
					if (!isWebScheme(url)) {
						return false;
					}
					if (articleUrl == null || !Uri.parse(articleUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					}
					LogUtils.info("load ==> " + url);
					view.loadUrl(url);
				}
				return true;
			}
		});

		/* 向页面提供头图的本地缓存地址 */
		webView.addJavascriptInterface(new Object() {
			@SuppressWarnings("unused")
			@android.webkit.JavascriptInterface
			public String getNativeImg() {
				LogUtils.info(CacheImageContentProvider.constructUri(imgPath));
				return CacheImageContentProvider.constructUri(imgPath);
			}

		}, "cat");

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		isEquipment = getIntent().getBooleanExtra("isEquipment", false);

		webView.setLongClickable(false);
		// Consuming long clicks keeps the WebView from showing its selection or context menu.
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// postId is read before the favor listener and the final async calls, because every
		// request and statistics event uses it.
		this.postId = getIntent().getStringExtra("postId");
		favorImageView = (FavorImageView) findViewById(R.id.like);
		findViewById(R.id.like_linear).setVisibility(View.VISIBLE);
		favorImageView.setFavorListener(new FavorImageView.FavorListener() {

			// The icon does not change here; onProcessData sets it once ADD_FAVOR returns a
			// non-null result.
			@Override
			public void add() {
				async(ADD_FAVOR, new Object[] {});

				CpEvent event = new CpEvent(CpBaseDefine.ActionArticleLike);
				CpEvent.start(event);
				HashMap<String, Object> mapInfo = new HashMap<String, Object>();
				mapInfo.put("article_like_id", postId);
				CpEvent.property(event, JsonUtils.parseObj2Json(mapInfo));
				CpEvent.end(event);

			}

			@Override
			public void delete() {
				async(DEL_FAVOR, new Object[] {});

				CpEvent event = new CpEvent(CpBaseDefine.ActionCancelArticleLike);
				CpEvent.start(event);
				HashMap<String, Object> mapInfo = new HashMap<String, Object>();
				mapInfo.put("article_id", postId);
				CpEvent.property(event, JsonUtils.parseObj2Json(mapInfo));
				CpEvent.end(event);

			}

			// Runs the same query as GET_FAVOR, but directly and synchronously on whatever thread
			// FavorImageView calls it from.
			@Override
			public Object getFavor() throws Exception {
				return DataService.getInstance(MessageDetailActivity.this).queryMessageFavorList(
						BaseApplication.getInstance().userInfo.userId, postId);
			}
		});
		shareImageView = (ShareImageView) findViewById(R.id.share);
		shareImageView.setShareListener(new ShareImageView.ShareListener() {

			@Override
			public void share() {
				// Sharing does nothing until the article detail has loaded.
				if (model != null)
					SharedActivity.startShare(MessageDetailActivity.this, new ShareBaseItem() {
						@Override
						public void updateInfo() {
							title = "资讯分享#" + model.title + "#起点户外#";
							content = "";
							url = articleUrl == null ? "http://static.example/uploadfiles/qdhw/" : articleUrl;
							// Weibo and QZone get the link in the text. WeChat moments gets the
							// article title plus a slogan. WeChat friends gets the slogan as title
							// and the article title as text. Every other type gets the link as
							// text. The slogan depends on isEquipment.
							if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO
									|| type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {

								content += url;

							} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
								if (isEquipment) {
									title = model.title + "|起点户外，帮你告别然并卵的运动装备";
								} else {
									title = model.title + "|干货一堆堆，起点君带你运动带你飞";
								}

							} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
								if (isEquipment) {
									title = "起点户外，帮你告别然并卵的运动装备";
								} else {
									title = "干货一堆堆，起点君带你运动带你飞";
								}
								this.content = model.title;
							} else {
								content = "" + url;
							}

							// The share picture is the locally cached copy of the article's cover
							// image.
							shareImage = ImageLoaderUtils.getCacheFile(model.img);
						}
					}, 0, Integer.decode(postId), 0);
			}
		});
		// Both requests go out at the end of init, after every view and listener they update is
		// ready.
		async(GET_FAVOR, new Object[] {});
		async(GET_DETAIL, new Object[] {});
	}

	/**
	 * Slides the header back to top 0 over animNum steps. For example, top -60 with animNum 20
	 * gives deltaY -3 and delayTime 20/20 = 1 ms.
	 */
	void showAnimation() {
		int top = header.getTop();
		LogUtils.info(top + "");
		deltaY = (int) (Math.ceil((float)top) / animNum);
		// Within 5 px of fully shown nothing animates.
		if (top > -5)
			isStart = false;
		else {
			// A small offset truncates deltaY to 0. For example, top -10 with animNum 50 gives
			// -0.2, which becomes 0. The move is then redone in 5 steps of -2 over a 10 ms
			// duration.
			if (deltaY == 0) {
				duration = 10;
				animNum = 5;
				deltaY = (int) (Math.ceil((float)top) / animNum);
			}
			delayTime = duration / animNum;
			titleHandle.sendEmptyMessage(1);
		}
	}

	/**
	 * Slides the header up by its visible part, headerHeight + top. For example, height 100, top
	 * -20 and animNum 20 give 80 px in steps of 4.
	 */
	void hideAnimation() {
		int top = header.getTop();
		LogUtils.info(top + "");
		// Animates only when at least 10 px of the header shows and it is more than 5 px from
		// fully hidden; otherwise it just clears isStart.
		if (Math.abs(top) <= headerHeight - 5 && !(Math.floor((float)(headerHeight + top)) < 10)) {
			deltaY = (int) (Math.floor((float)(headerHeight + top)) / animNum);
			// When truncation gives 0, the move is redone in 10 steps over a 10 ms duration.
			if (deltaY == 0) {
				duration = 10;
				animNum = 10;
				deltaY = (int) (Math.floor((float)(headerHeight + top)) / animNum);
			}
			delayTime = duration / animNum;
			titleHandle.sendEmptyMessage(1);
		} else
			isStart = false;
	}

	/**
	 * Only http and https, in any letter case, count as web URLs; null counts as neither.
	 */
	private static boolean isWebScheme(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Returns true only for the three recognised command prefixes; any other URL, including null,
	 * returns false.
	 */
	boolean handleCommandIfIts(String url) {
		boolean handled = true;
		if (url != null && url.startsWith("cat://outdoor/goods?")) {
			performProduct(url);
		} else if (url != null && url.startsWith("george://outdoor/goods?")) {
			performOldProduct(url);
		} else if (url != null && url.startsWith("cat://outdoor/brand?")) {
			performBrand(url);
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Old-style links carry productId, an index into oldList, not a goods id. For example,
	 * productId=2 opens oldList.get(2).gid. When the parameter repeats, the last one wins.
	 */
	void performOldProduct(String oriData) {
		int firstC = oriData.indexOf("?");
		if (firstC == -1) {
			ToastManager.show(this, "查看单品失败");
			return;
		}
		String cmd = oriData.substring(0, firstC);
		String mainData = oriData.substring(firstC + 1);
		// cmd is the part before '?', so it always contains the command prefix and passes this
		// length check.
		if (cmd != null && cmd.length() >= 2) {
			String content = "";
			for (String s : mainData.split("\\&")) {
				if (s.startsWith("productId=")) {
					try {
						content = s.substring("productId=".length());
						content = URLDecoder.decode(content, "utf-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (!Utils.isNull(content) && !Utils.isNull(oldList)) {
				ActivityHelper.startProductDetail(this, oldList.get(Integer.decode(content)).gid, postId);
			}
		} else {
			ToastManager.show(this, "查看单品失败");
		}
	}

	/**
	 * Each goodsId parameter opens its own product screen, so a link with two of them starts two
	 * screens. A parameter that fails to decode is logged and skipped.
	 */
	void performProduct(String oriData) {
		int firstC = oriData.indexOf("?");
		if (firstC == -1) {
			ToastManager.show(this, "查看单品失败");
			return;
		}
		String cmd = oriData.substring(0, firstC);
		String mainData = oriData.substring(firstC + 1);
		if (cmd != null && cmd.length() >= 2) {
			for (String s : mainData.split("\\&")) {
				if (s.startsWith("goodsId=")) {
					try {
						String content = s.substring("goodsId=".length());
						content = URLDecoder.decode(content, "utf-8");
						ActivityHelper.startProductDetail(this, content, postId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			ToastManager.show(this, "查看单品失败");
		}
	}

	/**
	 * Opens the brand screen for every brandId parameter, with the same parsing and error handling
	 * as performProduct.
	 */
	void performBrand(String oriData) {
		int firstC = oriData.indexOf("?");
		if (firstC == -1) {
			ToastManager.show(this, "查看单品失败");
			return;
		}
		String cmd = oriData.substring(0, firstC);
		String mainData = oriData.substring(firstC + 1);
		if (cmd != null && cmd.length() >= 2) {
			for (String s : mainData.split("\\&")) {
				if (s.startsWith("brandId=")) {
					try {
						String content = s.substring("brandId=".length());
						content = URLDecoder.decode(content, "utf-8");
						ActivityHelper.startBrandActivity(this, content, postId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			ToastManager.show(this, "查看单品失败");
		}
	}

	/**
	 * Changes the existing layout params in place: height = width * 400 / 640, so a 1080 px screen
	 * gives 675 px.
	 */
	public void setParamsByDensity(ImageView imageView) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		int imageWidth = AppConfig.getScreenWidth(MessageDetailActivity.this);
		layoutParams.height = imageWidth * 400 / 640;
	}

	/**
	 * DOWN records the start point and the scroll offset. MOVE inside the header band is consumed
	 * before the children see it. UP outside that band, after a move of at least 5 px, sets isHide
	 * from the direction and checks for the end of scrolling after 200 ms.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			scrollY = scrollView.getScrollY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() < headerHeight)
				return true;
			break;
		case MotionEvent.ACTION_UP:
			if (ev.getY() < headerHeight)
				break;
			isTouched = false;
			int dy = (int) (ev.getY() - startY);
			if (Math.abs(dy) >= 5) {
				if (dy > 0) {
					isHide = false;					
				} else
					isHide = true;
				beforeY = scrollView.getScrollY();
				titleHandle.sendEmptyMessageDelayed(3, 200);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onStart() {
		// The origin code defaults to 5. Code 2 records the ad and ad placement ids, and code 5
		// records the list rank. Any other code enters the page with no properties or origin.
		int origin_id = getIntent().getIntExtra("originId", 5);
		CpPage cpPage = new CpPage(CpPageDefine.PageInfoDetail);
		HashMap<String, Object> mapInfo = new HashMap<String, Object>();
		switch (origin_id) {
		case 2:
			mapInfo.put("article_id", postId);
			CpPage.property(cpPage, JsonUtils.parseObj2Json(mapInfo));
			// The same map is reused: it is cleared between the article property and the origin
			// data.
			mapInfo.clear();
			mapInfo.put("origin_id", origin_id + "");
			mapInfo.put("ad_id", getIntent().getStringExtra("adId"));
			mapInfo.put("ad_place_id", getIntent().getStringExtra("adPlaceId"));
			CpPage.setOrigin(JsonUtils.parseObj2Json(mapInfo), cpPage);
			break;
		case 5:
			mapInfo.put("article_id", postId);
			CpPage.property(cpPage, JsonUtils.parseObj2Json(mapInfo));
			mapInfo.clear();
			mapInfo.put("origin_id", origin_id + "");
			mapInfo.put("article_rank", position + "");
			CpPage.setOrigin(JsonUtils.parseObj2Json(mapInfo), cpPage);
			break;
		}
		CpPage.enter(cpPage);
		super.onStart();
	}

	/**
	 * Builds "?id=" followed by goods entries gid^image^name^vipshopPrice^isOffShelf and brand
	 * entries brandId^img^text^^isOffShelf, all joined by "++", then "*" and the cover image. For
	 * example, goods 11 and brand 7 give ?id=11^…++7^…^^…*cover.
	 */
	private void loadUrl(MessageModel data) {
		this.model = data;
		StringBuffer param = new StringBuffer();
		param.append("?id=");
		if (!Utils.isNull(model.goodsList)) {
			for (Iterator<ProductInfo> it = model.goodsList.iterator(); it.hasNext();) {
				ProductInfo goods = it.next();
				// Names are encoded with Uri.encode so that '^' or '+' inside a name cannot be
				// mistaken for a separator.
				param.append(goods.gid).append("^").append(goods.image).append("^")
						.append(Uri.encode(goods.name)).append("^").append(goods.vipshopPrice).append("^")
						.append(goods.isOffShelf).append((it.hasNext() ? "++" : ""));
			}
		}
		if (!Utils.isNull(model.brandList)) {
			ArrayList<MessageModel.BrandModel> brands = model.brandList;
			// The "++" between the two lists is added only when both have entries, so neither list
			// leaves a stray separator.
			if (!Utils.isNull(model.goodsList) && model.goodsList.size() > 0) {
				param.append("++");
			}
			for (Iterator<MessageModel.BrandModel> it = brands.iterator(); it.hasNext();) {
				MessageModel.BrandModel brand = it.next();
				param.append(brand.brandId).append("^").append(brand.img).append("^")
						.append(Uri.encode(brand.text)).append("^").append("").append("^").append(brand.isOffShelf)
						.append((it.hasNext() ? "++" : ""));
			}
		}
		param.append("*").append(model.img);

		articleUrl = model.url + param.toString();
		LogUtils.info(articleUrl);
		webView.loadUrl(articleUrl);
	}

	/**
	 * Builds the older format for listType "6". Goods have no id: entries are
	 * image^name^vipshopPrice^marketPrice^discount^leftDays joined by a single "+". Brands are
	 * left out, and old-style product links then refer to goods by their index in oldList.
	 */
	private void loadOldUrl(MessageModel data) {
		this.model = data;
		StringBuffer param = new StringBuffer();
		param.append("?id=");
		if (!Utils.isNull(model.goodsList)) {
			for (Iterator<ProductInfo> it = model.goodsList.iterator(); it.hasNext();) {
				ProductInfo goods = it.next();
				param.append(goods.image).append("^").append(Uri.encode(goods.name)).append("^")
						.append(goods.vipshopPrice).append("^").append(goods.marketPrice).append("^")
						.append(Utils.decodeDiscountWithout(goods.discount)).append("^").append(goods.leftDays)
						.append((it.hasNext() ? "+" : ""));
			}
		}
		param.append("*").append(model.img);

		articleUrl = model.url + param.toString();
		LogUtils.info(articleUrl);
		webView.loadUrl(articleUrl);

	}

	@Override
	protected void onStop() {

		// Reports scroll depth: the screen height, and the screen height plus how far the WebView
		// has been scrolled.
		CpEvent event = new CpEvent(CpBaseDefine.ActionSlidScreen);
		CpEvent.start(event);
		HashMap<String, Object> mapInfo = new HashMap<String, Object>();
		mapInfo.put("screen_high", AppConfig.getScreenHeight(this));
		mapInfo.put("slid_screen_high", AppConfig.getScreenHeight(this) + webView.getScrollY());
		CpEvent.property(event, JsonUtils.parseObj2Json(mapInfo));
		CpEvent.end(event);

		super.onStop();
	}

}
