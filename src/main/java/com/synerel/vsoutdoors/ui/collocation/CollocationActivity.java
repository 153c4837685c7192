/*
 * Shows one collocation: its cover image with tappable product tags, title, description, like
 * count and a list of its products. The action codes passed to async are served in onConnection
 * and their results handled in onProcessData; the detail result feeds initData, which sizes the
 * cover, loads it and then places the tags. A header bar follows the scroll at half speed. After a
 * finger lift, titleHandle waits for scrolling to settle, then slides the header fully in or out
 * in small timed steps. onStart logs a page-view event whose properties depend on the "originId"
 * intent extra.
 */
package com.synerel.vsoutdoors.ui.collocation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.synerel.vsoutdoors.data.model.CollocationDetail;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.data.model.FavorModel;
import com.synerel.vsoutdoors.data.model.GoodsTagItem;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.SwipeBackActivity;
import com.synerel.vsoutdoors.ui.sdk.share.SharedActivity;
import com.synerel.vsoutdoors.utils.DateHelper;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.BackButton;
import com.synerel.vsoutdoors.view.FavorImageView;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.ShareImageView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;
import com.synerel.vsoutdoors.view.VSODScrollView;
import com.synerel.vsoutdoors.view.interfaces.ScrollViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CollocationActivity extends SwipeBackActivity {

    ImageView background;
    BackButton back;
    VSODScrollView scrollView;
    RelativeLayout bgLayout;
    LinearLayout productList;

    TextView name;
    TextView description;
    TextView seeNum;
    TextView likeNum;
    LoadFailView failView;

    FavorImageView favorImageView;
    ShareImageView shareImageView;

    View listTitle;

    /**
     * Null until the detail request succeeds; the share listener checks it before reading any
     * detail field.
     */
    CollocationModel collocation;

    /**
     * Gates tag toggling on cover taps; no shown code changes it from true.
     */
    boolean isTop = true;

    /**
     * refGoodsId of every tag that has one, cleared and refilled each time the cover image
     * finishes loading.
     */
    ArrayList<String> gids = new ArrayList<String>();

    /**
     * Tag views added over the cover; a cover tap hides or shows all of them together.
     */
    private ArrayList<View> tags = new ArrayList<>();
    /**
     * True while the tags are visible, flipped on each cover tap.
     */
    private boolean isTags = true;

    /**
     * Read from the "postId" intent extra in init before any request is sent; every request and
     * analytics event uses it.
     */
    String postId;

    /**
     * Message 1 runs one step of the header slide; message 3 polls the scroll position until it
     * stops changing.
     */
    Handler titleHandle;

    LinearLayout layout;
    View header;
    /**
     * Natural header height plus 5 px, measured once in init; the header's top ranges from 0
     * (shown) to -headerHeight (hidden).
     */
    int headerHeight;

    /**
     * Scroll position at the previous poll; message 3 compares against it to detect that scrolling
     * has stopped.
     */
    int beforeY = 0;

    /**
     * True while a step slide runs, so the scroll listener leaves the header alone meanwhile.
     */
    boolean isStart = false;

    /**
     * delayTime is the delay in ms between slide steps, animNum the steps left, duration the total
     * time split across the steps, and deltaY the pixels moved per step.
     */
    int delayTime = 10;
    int animNum = 10;
    int duration = 10;
    int deltaY;
    /**
     * Finger Y at ACTION_DOWN; compared with the Y at ACTION_UP to pick the slide direction.
     */
    private float startY;
    private int width;
    private int height;
    /**
     * Direction of the last finger lift: true when the finger moved up or not at all, so the
     * header hides.
     */
    private boolean isHide;
    /**
     * Scroll position when the header was last moved by the scroll listener; reset at each
     * ACTION_DOWN.
     */
    private float scrollY;
    /**
     * Rank from the "position" intent extra, sent only for origin 5 in onStart.
     */
    private String position;
    private boolean hasTag;

    /**
     * Action codes for async; each maps to one request in onConnection and one handler in
     * onProcessData.
     */
    static final int GET_COLLOCATION_DETAIL = 0;
    static final int ADD_FAVOR = 1;
    static final int DEL_FAVOR = 2;
    static final int GET_FAVOR = 3;

    static final int STATUS_NORMAL = 0;
    static final int STATUS_SELL_OUT = 1;
    static final int STATUS_OFF_SHELF = 2;
    static final int STATUS_NO_ENTRY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation);
        // init runs before titleHandle exists; nothing in init sends it a message, and touches
        // only reach dispatchTouchEvent afterwards.
        init();

        titleHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // The slide ends when the steps run out or the header has moved below 0.
                        // The header then snaps to exactly -headerHeight or 0, so rounding in
                        // deltaY leaves no gap. animNum is reset to 50 for the next slide.
                        if (animNum <= 0 || header.getTop() > 0) {
                            isStart = false;
                            animNum = 50;
                            if (isHide) {
                                LogUtils.info("title handle " + deltaY);
                                header.layout(0, -headerHeight, AppConfig.getScreenWidth(CollocationActivity.this), 0);
                            } else {
                                LogUtils.info("title handle " + deltaY);
                                header.layout(0, 0, AppConfig.getScreenWidth(CollocationActivity.this), headerHeight);
                            }

                        } else {
                            isStart = true;
                            // The content scrolls by the same amount the header moves, so the page
                            // follows the header. Example: showing from top -40 with 10 steps
                            // gives deltaY -4, and the header goes -36, -32, ... to 0.
                            scrollView.scrollBy(0, deltaY);
                            header.layout(0, header.getTop() - deltaY, AppConfig.getScreenWidth(CollocationActivity.this),
                                    header.getTop() - deltaY + headerHeight);
                            animNum--;
                            sendEmptyMessageDelayed(1, delayTime);
                        }
                        break;
                    case 3:
                        LogUtils.info("title handle beforeY" + beforeY + " " + scrollView.getScrollY());
                        // Re-polls every 100 ms while the position keeps changing, so the slide
                        // only starts after a fling has settled.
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
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        switch (action) {
            // Unlike the other actions, only this one catches its failure; the others let the
            // exception leave onConnection.
            case GET_COLLOCATION_DETAIL:
                // A failure is returned as the result, so onProcessData can show the fail view.
                try {
                    return DataService.getInstance(this).getCollocationDetail(postId);
                } catch (Exception e) {
                    return e;
                }
            case ADD_FAVOR:
                return DataService.getInstance(this).addCollocationFavor(postId);
            case DEL_FAVOR:
                return DataService.getInstance(this).deleteCollocationFavor(postId);
            case GET_FAVOR:
                // Needs a logged-in user in BaseApplication, since its userId is read here.
                return DataService.getInstance(this).queryCollocationFavorList(BaseApplication.getInstance().userInfo.userId, postId);
        }
        return super.onConnection(action, params);
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
            case GET_COLLOCATION_DETAIL:
                if (!Utils.isNull(data)) {
                    if (!Utils.handleException(failView, data)) {
                        initData((CollocationModel) data);
                    } else {
                        // No cover loads after a failure, so the spinner closes here.
                        SimpleProgressDialog.dismiss();
                    }
                }break;
            case ADD_FAVOR:         // add favor
                if (!Utils.isNull(data)) {
                    favorImageView.setFavor(true);
                    // Adds one to the count as displayed, e.g. "12" becomes "13", without
                    // refetching the total.
                    likeNum.setText(""+(Integer.decode(likeNum.getText().toString())+1));
                }
                break;
            case DEL_FAVOR:         // delete favor
                if (!Utils.isNull(data)) {
                    favorImageView.setFavor(false);
                    // Checks the count shown, so it never goes below 0.
                    if (Integer.decode(likeNum.getText().toString()) != 0){
                        likeNum.setText(""+(Integer.decode(likeNum.getText().toString())-1));
                    }
                }
                break;
            case GET_FAVOR:         // get favor list
                if (!Utils.isNull(data)) {
                    // Only the first entry's isLike is used; this request is made for this single
                    // postId.
                    favorImageView.setFavor(((ArrayList<FavorModel>) data).get(0).isLike);
                }
                break;
        }
        // The base class also sees every action, including the ones handled above.
        super.onProcessData(action, data, params);
    }

    void init() {
        findViewById(R.id.like_linear).setVisibility(View.VISIBLE);
        name = (TextView) findViewById(R.id.name);
        likeNum = (TextView) findViewById(R.id.like_num);

        header = findViewById(R.id.header);
        // UNSPECIFIED specs let the header report its natural height before the first layout pass,
        // so headerHeight is known early.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        header.measure(w, h);
        headerHeight = header.getMeasuredHeight()+5;

        scrollView = (VSODScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(VSODScrollView scrollView, int x, int y, int oldx, int oldy) {

                int dy = scrollView.getScrollY();

                int top = header.getTop();
                // Only moves the header while it is at or above its shown position and no step
                // slide is running.
                if (top <= 0 && !isStart) {
                    // Scrolling down moves the header up by half the scroll change, as long as it
                    // stays between 0 and -headerHeight. Example: scrollY 100, new scroll 140, top
                    // 0 gives a new top of -20. If a move would leave that range, scrollY keeps
                    // its old value, so the next event measures from the same baseline.
                    if (dy - scrollY > 0 && top - (dy-scrollY)/2 <= 0 && Math.abs(top - (dy-scrollY)/2) <= headerHeight){
                        header.layout(0, (int) (top - (dy-scrollY)/2), AppConfig
                                .getScreenWidth(CollocationActivity.this), (int) (top - (dy - scrollY) / 2) + headerHeight);
                        scrollY = dy;
                        LogUtils.info(dy + " " + top);
                    }else if (dy - scrollY < 0 && top - (dy-scrollY)/2 <= 0){
                        header.layout(0, (int) (top - (dy-scrollY)/2), AppConfig
                                .getScreenWidth(CollocationActivity.this), (int) (top - (dy - scrollY) / 2) + headerHeight);
                        scrollY = dy;
                        LogUtils.info(dy + " " + top);
                    }

                }
            }
        });

        description = (TextView) findViewById(R.id.description);
        background = (ImageView) findViewById(R.id.collocation_bg);
        bgLayout = (RelativeLayout) findViewById(R.id.img_layout);
        listTitle = findViewById(R.id.list_title);
        failView = (LoadFailView) findViewById(R.id.load_fail);
        failView.setCallback(new LoadFailView.LoadFailCallback() {

            @Override
            public void onRefresh() {
                // Retrying re-sends both requests. GET_FAVOR goes first, matching the order in
                // init.
                async(GET_FAVOR);
                async(GET_COLLOCATION_DETAIL);
            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTop) {
                    if (isTags) {
                        for (int i = 0; i < tags.size(); i++) {
                            tags.get(i).setVisibility(View.GONE);
                        }
                    } else {
                        for (int i = 0; i < tags.size(); i++) {
                            tags.get(i).setVisibility(View.VISIBLE);
                        }
                    }
                    isTags = !isTags;
                }
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.collocation));
        back = (BackButton) findViewById(R.id.left);


        layout = (LinearLayout) findViewById(R.id.layout);
        productList = (LinearLayout) findViewById(R.id.product_list);


        favorImageView = (FavorImageView) findViewById(R.id.like);
        favorImageView.setFavorListener(new FavorImageView.FavorListener() {

            @Override
            public void add() {
                // The icon state and count change only when the ADD_FAVOR result arrives in
                // onProcessData.
                async(ADD_FAVOR);

                CpEvent event = new CpEvent(CpBaseDefine.ActionCollocationLike);
                CpEvent.start(event);
                HashMap<String, String> map = new HashMap<String, String>();
                // Event key here is "collocation_like_id"; the cancel event below uses
                // "collocation_id".
                map.put("collocation_like_id", postId);
                CpEvent.property(event, JsonUtils.parseObj2Json(map));
                CpEvent.end(event);
            }

            @Override
            public void delete() {
                async(DEL_FAVOR);

                CpEvent event = new CpEvent(CpBaseDefine.ActionCancelCollocationLike);
                CpEvent.start(event);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("collocation_id", postId);
                CpEvent.property(event, JsonUtils.parseObj2Json(map));
                CpEvent.end(event);
            }

            @Override
            public Object getFavor() throws Exception {

                // Runs the favor query directly and returns its result.
                return DataService.getInstance(CollocationActivity.this).queryCollocationFavorList
                        (BaseApplication.getInstance().userInfo.userId, postId);
            }
        });

        shareImageView = (ShareImageView) findViewById(R.id.share);
        shareImageView.setShareListener(new ShareImageView.ShareListener() {
            @Override
            public void share() {
                if (collocation != null){
                    SharedActivity.startShare(CollocationActivity
                            .this, new ShareBaseItem() {
                        @Override
                        public void updateInfo() {
                            // Both the link and the shared image come from the loaded detail. The
                            // weibo and qzone types use the title followed by the collocation url.
                            // Both WeChat types use a fixed title and a tagged body. Any other
                            // type falls back to title plus url.
                            url = collocation.diffData.get(0).shareHtmlUrl;
                            if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO ||
                                    type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                                content = collocation.title + collocation.url;
                            } else if (type == ShareHelper
                                    .ShareType.SHARE_TYPE_WX_ZONE) {
                                title = "#起点户外#只为让你离运动时尚更近";
                                content = collocation.title + "#起点户外";
                            } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND){
                                title = "#起点户外#只为让你离运动时尚更近";
                                content = collocation.title + "#起点户外";
                            } else {
                                content = collocation.title + collocation.url;
                            }
                            shareImage = ImageLoaderUtils.getCacheFile(collocation.img);
                        }
                    }, 0, Integer.valueOf(postId), 0);
                }


            }
        });

        // The extras are read before the requests below, which use postId.
        postId = getIntent().getStringExtra("postId");
        position = getIntent().getStringExtra("position");
        async(GET_FAVOR);

        async(GET_COLLOCATION_DETAIL);
        // The dialog is closed either when the cover image finishes loading in initTags or when
        // the detail request fails.
        SimpleProgressDialog.show(CollocationActivity.this);
    }

    void showAnimation() {

        int top = header.getTop();// 0 -headerH

        LogUtils.info(top + "");
        // top is at most 0, so deltaY is negative and the header moves down. Example: top -40 and
        // animNum 10 give deltaY -4.
        deltaY = (int) (Math.ceil(top) / animNum);
        // Within 5 px of fully shown, no slide is run.
        if (top > -5) {
            isStart = false;
            return;
        }

        // A distance shorter than animNum rounds deltaY to 0. The code then switches to 5 steps:
        // top -30 with animNum 50 gives 0, then -6 per step. delayTime becomes 10 / 5 = 2 ms.
        if (deltaY == 0) {
            duration = 10;
            animNum = 5;
            deltaY = (int) (Math.ceil(top) / animNum);
        }

        delayTime = duration / animNum;

        titleHandle.sendEmptyMessage(1);
    }

    void hideAnimation() {

        int top = header.getTop();
        LogUtils.info(top + "");
        // Skips the slide when the header is already within 5 px of hidden or has less than 10 px
        // left to travel.
        if (Math.abs(top) > headerHeight - 5 || Math.floor(top + headerHeight) < 10) {
            isStart = false;
            return;

        }else{
            // Splits the remaining distance top + headerHeight into steps. Example: headerHeight
            // 105 and top -25 leave 80 px, or 8 px per step over 10 steps.
            deltaY = (int) (Math.floor(top + headerHeight) / animNum);

            if (deltaY == 0) {
                duration = 10;
                animNum = 10;
                deltaY = (int) (Math.floor(top + headerHeight) / animNum);
            }

            delayTime = duration / animNum;

            titleHandle.sendEmptyMessage(1);
        }



    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action) {
            // Records where the gesture starts, both as a finger position and as the scroll
            // baseline the listener measures from.
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                scrollY = scrollView.getScrollY();
                break;
            case MotionEvent.ACTION_UP:
                // A lift inside the header's height leaves the header as it is.
                if (ev.getY() < headerHeight){
                }else {
                    int dy = (int) (ev.getY() - startY);
                    // A downward finger move (content scrolling up) shows the header; any other
                    // lift hides it.
                    if (dy > 0) {
                        isHide = false;
                    } else {
                        isHide = true;
                    }
                    beforeY = scrollView.getScrollY();
                    // The first poll waits 200 ms, then message 3 re-polls until scrolling stops.
                    titleHandle.sendEmptyMessageDelayed(3, 200);
                }
                break;
            default:
                break;
        }
        // Always passes the event on, so scrolling and clicks behave normally.
        return super.dispatchTouchEvent(ev);
    }

    void initData(CollocationModel data) {
        collocation = data;
        name.setText(data.title);
        likeNum.setText("" + data.like);
        description.setText(data.postExcerpt);
        // Only the first diffData entry is used. Its width and height strings are kept to scale
        // tag positions to the screen.
        CollocationDetail detail = data.diffData.get(0);
        width = Integer.decode(detail.width);
        height = Integer.decode(detail.height);
        // Example: a 750x1000 image on a 1080 px wide screen gets a height of 1080 * 1000 / 750 =
        // 1440.
        setParamsByDensityForBg(background, Integer.decode(detail.width), Integer.decode(detail.height));
        initTags(detail.goodsTagList, detail.largeImageUrl, background);
        // Clearing first keeps a reload from adding the product rows twice.
        productList.removeAllViews();
        for (int i = 0; i < data.goodsList.size(); i++) {
            productList.addView(getProductView(data.goodsList.get(i)));
        }
    }

    View getProductView(final ProductInfo product) {
        View view = LayoutInflater.from(this).inflate(R.layout.collocation_product_item, null);
        ((TextView) view.findViewById(R.id.product_name)).setText(product.name);

        ((TextView) view.findViewById(R.id.vip_price)).setText("￥" + product.vipshopPrice);
        ((TextView) view.findViewById(R.id.market_price)).setText("￥" + product.marketPrice);
        ((TextView) view.findViewById(R.id.market_price)).getPaint().setFlags(
                ((TextView) view.findViewById(R.id.market_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ((TextView) view.findViewById(R.id.description)).setText(product.brandName);
        ((TextView) view.findViewById(R.id.discount)).setText(Utils.decodeDiscount(product.discount));

        // Both sell times must parse as longs, or Long.parseLong throws NumberFormatException.
        DateHelper.getDayCount(Long.parseLong(product.sellTimeFrom), Long.parseLong(product.sellTimeTo));

        ((TextView) view.findViewById(R.id.last_time)).setText(product.leftDays);
        ImageView img = (ImageView) view.findViewById(R.id.product_img);
        setParamsByDensity(img);
        ImageLoaderUtils.loadingImage(this, img, product.image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product detail with this collocation's postId.
                ActivityHelper.startProductDetail(CollocationActivity.this,product.gid,postId);
            }
        });
        return view;
    }


    public void setParamsByDensity(ImageView imageView) {
        android.view.ViewGroup.LayoutParams mParams = imageView.getLayoutParams();
        int screenWidth = AppConfig.getScreenWidth(this) / 4;
        // Sets the product image height to 378/320 of a quarter of the screen width. On a 1080 px
        // screen that is 270 * 378 / 320 = 318 in integer math. The width is left unchanged.
        mParams.height = screenWidth * 378 / 320;

    }

    public void setParamsByDensityForBg(ImageView imageView, int originW, int originH) {
        android.view.ViewGroup.LayoutParams mParams = imageView.getLayoutParams();
        int screenWidth = AppConfig.getScreenWidth(this);
        // Keeps the image's aspect ratio at full screen width; originW must not be 0, or the
        // integer division throws ArithmeticException.
        mParams.height = screenWidth * originH / originW;
    }

    public void initTags(final ArrayList<GoodsTagItem> goodsTags, String url, ImageView img) {

        // Tags are placed only after the cover bitmap arrives, and the progress dialog closes at
        // the same moment.
        ImageLoaderUtils.loadingImage(this, img, url, R.color.white, new ImageLoaderUtils.LoadListener() {
            @Override
            public void onComplete(View imageView, Bitmap loadedImage) {
                super.onComplete(imageView, loadedImage);
                SimpleProgressDialog.dismiss();
                gids.clear();
                if (!Utils.isNull(goodsTags)&&goodsTags.size()!=0){

                    for (final GoodsTagItem item : goodsTags) {
                        final String gid = item.refGoodsId;
                        if (!Utils.isNull(item.refGoodsId)){
                            gids.add(item.refGoodsId);
                        }

                        View tag;
                        // A "left" tag uses the right-pointing layout and is anchored to the
                        // parent's right edge. Any other value uses the left-pointing layout with
                        // a left margin.
                        if (item.tagLeftRight.equals("left")) {
                            tag = LayoutInflater.from(CollocationActivity.this).inflate(R.layout.dp_tag_item_right, bgLayout, false);
                        } else {
                            tag = LayoutInflater.from(CollocationActivity.this).inflate(R.layout.dp_tag_item_left, bgLayout, false);
                        }
                        tag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityHelper.startProductDetail(CollocationActivity.this,gid,postId);
                            }
                        });
                        TextView textView = (TextView) tag.findViewById(R.id.tag_name);
                        textView.setText(item.tagName + "  " + item.name);
                        textView.setSelected(true);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Converts an image-pixel x to screen pixels. Example: width 750, x 300 on
                        // a 1080 px screen gives 432. A "left" tag then gets a right margin of
                        // 1080 - 432 = 648.
                        if (!Utils.isNull(item.x) && width != 0) {
                            if (item.tagLeftRight.equals("left")) {
                                layoutParams.rightMargin = AppConfig.getScreenWidth(CollocationActivity.this) - getTagX(CollocationActivity.this, Integer.decode(item.x), width);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            } else {
                                layoutParams.leftMargin = getTagX(CollocationActivity.this, Integer.decode(item.x), width);
                            }
                        } else {
                            layoutParams.leftMargin = 0;
                        }

                        if (!Utils.isNull(item.y) && height != 0) {
                            // y is also scaled by the image width; the cover height uses that same
                            // ratio, so the tag lands on the same point of the picture. Example: y
                            // 500 gives 720.
                            layoutParams.topMargin = getTagX(CollocationActivity.this, Integer.decode(item.y), width);
                        } else {
                            layoutParams.topMargin = 0;
                        }
                        bgLayout.addView(tag, layoutParams);
                        tags.add(tag);
                    }

                }
            }
        });
    }


    public static int getTagX(Activity context, int x, int origin) {
        AppConfig.getInstance();
        int screenWidth = AppConfig.getScreenWidth(context);
        // Integer scale from image pixels to screen pixels: screen width times x, divided by
        // origin, which must not be 0.
        return screenWidth * x / origin;
    }

    @Override
    protected void onStart() {
        // A missing "originId" extra counts as origin 5.
        int origin_id = getIntent().getIntExtra("originId", 5);
        CpPage cpPage = new CpPage(CpPageDefine.PageCollocationDetail);
        HashMap<String,String> map = new HashMap<>();
        // Origin 2 records the ad ids from the intent. Origin 5 records the list position. Any
        // other origin enters the page with no properties or origin.
        switch (origin_id) {
            case 2:
                map.put("collocation_id", postId);
                CpPage.property(cpPage, JsonUtils.parseObj2Json(map));
                map.clear();
                map.put("origin_id",origin_id+"");
                map.put("ad_id",getIntent().getStringExtra("adId"));
                map.put("ad_place_id",getIntent().getStringExtra("adPlaceId"));
                CpPage.setOrigin(JsonUtils.parseObj2Json(map), cpPage);
                break;
            case 5:
                map.put("collocation_id", postId);
                CpPage.property(cpPage, JsonUtils.parseObj2Json(map));
                map.clear();
                map.put("origin_id",origin_id+"");
                map.put("collocation_rank",position+"");
                CpPage.setOrigin(JsonUtils.parseObj2Json(map), cpPage);
                break;
            default:
                break;
        }

        CpPage.enter(cpPage);
        super.onStart();
    }
}
