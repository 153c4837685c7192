/*
 * Shows one brand's banner, remaining-time text and product list, and lets the user sort the list
 * by price or discount or filter it by stock. Data comes from two async actions: onConnection
 * calls DataService for each action, and onProcessData applies the result to the views. Each sort
 * or stock tap changes sortString, sort or stock and then re-requests the product list. While the
 * list scrolls, headerView slides up or down by half the scroll distance. When scrolling stops,
 * titleHandle moves it step by step until it is fully shown or fully hidden.
 */
package com.synerel.vsoutdoors.ui.flashsale;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.BrandInfo;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandDetailActivity extends BaseActivity implements View.OnClickListener {

    ListView listView;
    ProductListAdapter adapter;
    ArrayList<ProductInfo> list;
    Handler titleHandle;
    String brandId;
    int stock = 0;
    String sortString;
    /**
     * sort is read only by the price and discount click branches, which switch between 1 and 2 or
     * between 3 and 4.
     */
    int sort = 0;//0->默认 1/3-> 高到低 2/4-> 低到高
    /**
     * Set while a titleHandle animation is running, so showAnimation and hideAnimation do not
     * start a second animation on top of it.
     */
    boolean isStart = false;
    BrandInfo brand;
    TextView now, all;
    TextView title;
    ImageView image;
    TextView discountText, priceText;
    ImageView discountSort, priceSort;
    private ImageView discountSort1, priceSort1;
    TextView priceText1, discountText1;
    TextView stockView, stockView1;
    TextView lastTime;
    LoadFailView failView;
    ImageView goTop;
    LinearLayout layout;
    View header;
    View headerView, stockLayout;
    int currentPosition = 0;
    /**
     * delayTime is the time between animation steps in milliseconds, animNum is the number of
     * steps left, and duration is the total that delayTime is derived from.
     */
    int delayTime = 10;
    int animNum = 20;
    int duration = 20;
    /**
     * Pixels moved per animation step; the list scrolls by deltaY and headerView's top moves by
     * minus deltaY, so a positive value slides the header up.
     */
    int deltaY;
    /**
     * Natural height of header, measured in initView; it is also how far headerView may slide
     * above the screen.
     */
    int headerHeight;
    /**
     * Full height of headerView; each layout call puts its bottom at top plus this value.
     */
    int headerViewHeight;

    static final int REFRESH_PRODUCT_LIST = 0;
    /**
     * Also used as the titleHandle message code for one animation step.
     */
    static final int GET_BRAND_INFO = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        // getStringExtra returns null if the extra is missing; the value is sent with both
        // requests.
        brandId = this.getIntent().getStringExtra("brandId");
        initView();
        titleHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case GET_BRAND_INFO:
                        // one step of the header show/hide animation
                        if (animNum < 0 || headerView.getTop() - deltaY <= -headerHeight) {
                            // Later animations start from 50 steps instead of the initial 20.
                            animNum = 50;
                            isStart = false;
                            // A positive deltaY means the header was being hidden, so it is pinned
                            // fully above the screen; otherwise it is pinned at top 0.
                            if (deltaY > 0) {
                                headerView.layout(0, -headerHeight, AppConfig.getScreenWidth(BrandDetailActivity
                                        .this), -headerHeight + headerViewHeight);
                            } else {
                                headerView.layout(0, 0, AppConfig.getScreenWidth(BrandDetailActivity.this), headerViewHeight);
                            }
                        } else {
                            // The list scrolls by the same amount the header moves, so the content
                            // follows the header.
                            listView.scrollBy(0, deltaY);
                            headerView.layout(0, headerView.getTop() - deltaY, AppConfig.getScreenWidth(BrandDetailActivity.this), headerView
                                    .getTop() - deltaY + headerViewHeight);
                            animNum--;
                            sendEmptyMessageDelayed(GET_BRAND_INFO, delayTime);
                        }
                        break;
                    // Posted by onProcessData 500 ms after a sort refresh; it places the header
                    // fully hidden with no animation.
                    case 2:
                        headerView.layout(0, -headerHeight, AppConfig.getScreenWidth(BrandDetailActivity
                                .this), -headerHeight + headerViewHeight);
                        break;
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object res = null;
        switch (action) {
            case REFRESH_PRODUCT_LIST:
                // Only page 1 is requested, with a page size of 100, so at most that many products
                // are shown; stock is sent as "0" or "1".
                Map<String, String> map = new HashMap<>();
                map.put("brandId", brandId);
                map.put("sort", sortString);
                map.put("page", "1");
                map.put("stock", stock + "");
                map.put("pageSize", "100");
                try {
                    res = DataService.getInstance(this).getProductsForBrands(map);
                } catch (Exception e) {
                    // A failure is returned as the result rather than thrown, so it reaches
                    // onProcessData as data and is checked there by Utils.handleException.
                    res = e;
                    e.printStackTrace();
                }
                break;
            case GET_BRAND_INFO:
                try {
                    res = DataService.getInstance(this).getBrandDetail(brandId);
                } catch (Exception e) {
                    res = e;
                    e.printStackTrace();
                }
                break;
            default:
                res = super.onConnection(action, params);
        }
        return res;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        // The progress dialog is dismissed for every result, including null and failed ones.
        SimpleProgressDialog.dismiss();
        // Null data skips both cases, but super.onProcessData is still called.
        if (!Utils.isNull(data)) {
            switch (action) {
                case REFRESH_PRODUCT_LIST:
                    boolean isExption = Utils.handleException(failView, data);
                    if (!isExption) {
                        // The list is refilled in place, not replaced, because the adapter was
                        // given this same list object in initView.
                        list.clear();
                        list.addAll((ArrayList<ProductInfo>) data);
                        // For example, 37 products sets "all" to 37, and the position counter
                        // resets to 1.
                        all.setText(list.size() + "");
                        now.setText("1");
                        adapter.notifyDataSetChanged();
                        // After a sort or stock change, if the view is in the first half of the
                        // list, it jumps to position 1 (sortHeader) and then hides the
                        // title header.
                        if (isSort && listView.getLastVisiblePosition() <= (list.size() / 2)) {
                            listView.setSelection(1);
                            titleHandle.sendEmptyMessageDelayed(2, 500L);
                        }
                        // leftDays of the first product is used as the remaining-time text; an
                        // empty result leaves the previous text.
                        if (!list.isEmpty()) {
                            lastTime.setText(((ArrayList<ProductInfo>) data).get(0).leftDays);
                        }
                    }
                    break;
                case GET_BRAND_INFO:
                    // Unlike the product list, brand errors are handed to the activity instead of
                    // to failView.
                    boolean isBrandException = Utils.handleException(this, data);
                    if (!isBrandException) {
                        brand = (BrandInfo) data;
                        title.setText(brand.brandName);
                        // On success the bitmap is stretched with FIT_XY; on failure the scale
                        // type becomes CENTER, so the default drawable is shown centered.
                        ImageLoaderUtils.loadingImage(this, image, brand.image, R.drawable.outdoor_default_03, new ImageLoaderUtils.LoadListener() {
                            @Override
                            public void onComplete(View view, Bitmap bitmap) {
                                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                                ((ImageView) view).setImageBitmap(bitmap);
                                super.onComplete(view, bitmap);
                            }

                            @Override
                            public void onFail() {

                                BrandDetailActivity.this.image.setScaleType(ImageView.ScaleType.CENTER);
                                super.onFail();
                            }
                        });
                    }
                    break;
            }
        }
        super.onProcessData(action, data, params);
    }

    /**
     * Finds the views, wires the scroll and click listeners, adds both list headers, and starts
     * the first two requests; onCreate calls it before titleHandle is created.
     */
    void initView() {
        all = (TextView) findViewById(R.id.all);
        now = (TextView) findViewById(R.id.temp);
        failView = (LoadFailView) findViewById(R.id.failed);
        // The retry button in the fail view sends both requests again.
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                async(REFRESH_PRODUCT_LIST);
                async(GET_BRAND_INFO);
            }
        });
        // The ids ending in _1 belong to the pinned copy of the sort bar in the activity layout;
        // the other copy is inside sortHeader in the list.
        findViewById(R.id.price_1).setOnClickListener(this);
        findViewById(R.id.discount_1).setOnClickListener(this);
        findViewById(R.id.stock_1).setOnClickListener(this);
        goTop = (ImageView) findViewById(R.id.go_top);
        listView = (ListView) findViewById(R.id.product_list);
        layout = (LinearLayout) findViewById(R.id.num_linear);
        header = findViewById(R.id.header);
        stockLayout = findViewById(R.id.stock_layout);
        headerView = findViewById(R.id.header_view);
        // UNSPECIFIED specs measure each view's natural height, because views have no laid-out
        // size yet during onCreate.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(w, h);
        headerHeight = header.getMeasuredHeight();
        // currentPosition is still 0 here, so the counter starts at "0".
        now.setText("" + currentPosition * 2);
        findViewById(R.id.share).setVisibility(View.GONE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // At the top of the list the page counter and the go-top button are both
                        // hidden.
                        if (absListView.getFirstVisiblePosition() == 0) {
                            layout.setVisibility(View.INVISIBLE);
                            goTop.setVisibility(View.INVISIBLE);
                        } else {
                            layout.setVisibility(View.INVISIBLE);
                            goTop.setVisibility(View.VISIBLE);
                            int top = headerView.getTop();
                            // The header snaps to whichever edge is nearer. With headerHeight 100,
                            // a top of -30 is shown and a top of -70 is hidden. A top of 0 or -100
                            // is already at rest, so nothing happens.
                            if (top < 0 && top > -headerHeight / 2) {
                                showAnimation();
                            } else
                                if (top > -headerHeight && top <= -headerHeight / 2) {
                                    hideAnimation();
                                }

                        }
                        break;
                    default:
                        // For any state other than idle, the page counter is shown and go-top is
                        // hidden, unless the first row is visible.
                        if (absListView.getFirstVisiblePosition() != 0) {
                            layout.setVisibility(View.VISIBLE);
                            goTop.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The counter shows the last visible position times 2 minus 2; for example, last
                // visible position 5 shows 8.
                if (currentPosition != absListView.getLastVisiblePosition()) {
                    currentPosition = absListView.getLastVisiblePosition();
                    now.setText((currentPosition * 2 - 2) + "");
                }
                // scrollY is the baseline recorded on touch down or at the last header move, so
                // total minus scrollY is the distance scrolled since then.
                int total = getScrollY();
                // Position 0 is brandHeader; once it leaves the top, the pinned stockLayout bar
                // becomes visible.
                if (firstVisibleItem >= 1 && stockLayout.getVisibility() == View.INVISIBLE) {
                    stockLayout.setVisibility(View.VISIBLE);
                } else
                    if (firstVisibleItem < 1 && stockLayout.getVisibility() == View.VISIBLE) {
                        stockLayout.setVisibility(View.INVISIBLE);
                    }
                int top = headerView.getTop();
                // Scrolling down moves the header up by half the delta. For example, with scrollY
                // 100, total 140, top -10 and headerHeight 80, the new top is -30. scrollY is only
                // updated when the header moves, so a delta that is refused keeps growing.
                if ((total - scrollY) > 0 && top > -headerHeight && top - (total - scrollY) / 2 > -headerHeight) {
                    headerView.layout(0, (int) (top - (total - scrollY) / 2), AppConfig.getScreenWidth(BrandDetailActivity
                            .this), (int) (top - (total - scrollY) / 2) + headerViewHeight);
                    scrollY = total;
                } else
                    if ((total - scrollY) < 0 && top <= 0 && (int) (top - (total - scrollY) / 2) <= 0) {
                        headerView.layout(0, (int) (top - (total - scrollY) / 2), AppConfig.getScreenWidth
                                (BrandDetailActivity.this), (int) (top - (total - scrollY) / 2) + headerViewHeight);
                        scrollY = total;
                        LogUtils.info(total + " " + top);
                    }

            }
        });
        findViewById(R.id.go_top).setOnClickListener(this);
        // Both headers are inflated without a parent because addHeaderView puts them into the
        // list.
        View brandHeader = LayoutInflater.from(this).inflate(R.layout.brand_detail_header, null);
        View sortHeader = LayoutInflater.from(this).inflate(R.layout.brand_detail_header2, null);
        sortHeader.findViewById(R.id.price).setOnClickListener(this);
        sortHeader.findViewById(R.id.discount).setOnClickListener(this);
        image = (ImageView) brandHeader.findViewById(R.id.brand_img);
        discountSort = (ImageView) sortHeader.findViewById(R.id.discount_sort);
        discountText = (TextView) sortHeader.findViewById(R.id.text_discount);
        priceSort = (ImageView) sortHeader.findViewById(R.id.price_sort);
        priceText = (TextView) sortHeader.findViewById(R.id.text_price);
        discountSort1 = (ImageView) findViewById(R.id.discount_sort_1);
        discountText1 = (TextView) findViewById(R.id.text_discount_1);
        priceSort1 = (ImageView) findViewById(R.id.price_sort_1);
        priceText1 = (TextView) findViewById(R.id.text_price_1);
        stockView = (TextView) sortHeader.findViewById(R.id.stock);
        stockView1 = (TextView) findViewById(R.id.stock_1);
        headerView.measure(w, h);
        headerViewHeight = headerView.getMeasuredHeight();
        lastTime = (TextView) brandHeader.findViewById(R.id.last_time);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        discountSort.setOnClickListener(this);
        priceSort.setOnClickListener(this);
        stockView.setOnClickListener(this);
        // Sets the banner height before brandHeader is added to the list.
        setParamsByDensity(image);
        // brandHeader is position 0 and sortHeader is position 1; setSelection(1) and the
        // firstVisibleItem check in onScroll depend on this order.
        listView.addHeaderView(brandHeader);
        listView.addHeaderView(sortHeader);
        list = new ArrayList<>();
        adapter = new ProductListAdapter(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
        // Initial order, used until the user taps a sort control.
        sortString = "merchandise_agio,asc,merchandise_vipshop_price,desc";
        async(REFRESH_PRODUCT_LIST);
        async(GET_BRAND_INFO);
    }

    /**
     * Sets the height to screen width times 309 divided by 640, using integer math; a 720 px
     * screen gives 347. It changes the existing params object in place.
     */
    public void setParamsByDensity(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int screenWidht = AppConfig.getScreenWidth(this);
        params.height = screenWidht * 309 / 640;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.go_top:
                listView.setSelection(0);
                goTop.setVisibility(View.INVISIBLE);
                break;
            // The header copy (sortHeader) and the pinned copy (_1 ids) of the sort bar share
            // this handler, and both are updated so they match.
            case R.id.price:
            case R.id.price_sort:
            case R.id.price_1:
                isSort = true;
                // Only when the current sort is 3 does a tap switch to ascending (4); from any
                // other state the first price tap sorts descending (3).
                if (sort == 3) {
                    priceSort.setImageResource(R.drawable.sort_high);
                    priceSort1.setImageResource(R.drawable.sort_high);
                    discountText1.setTextColor(getResources().getColor(R.color.color_62));
                    discountText.setTextColor(getResources().getColor(R.color.color_62));
                    priceText.setTextColor(getResources().getColor(R.color.color_31));
                    priceText1.setTextColor(getResources().getColor(R.color.color_31));
                    sortString = "merchandise_vipshop_price,asc";
                    sort = 4;
                } else {
                    priceSort.setImageResource(R.drawable.sort_low);
                    priceSort1.setImageResource(R.drawable.sort_low);
                    discountText1.setTextColor(getResources().getColor(R.color.color_62));
                    discountText.setTextColor(getResources().getColor(R.color.color_62));
                    priceText.setTextColor(getResources().getColor(R.color.color_31));
                    priceText1.setTextColor(getResources().getColor(R.color.color_31));
                    sortString = "merchandise_vipshop_price,desc";
                    sort = 3;
                }
                // Price and discount sorts exclude each other, so the discount icons in both bars
                // are reset.
                discountSort.setImageResource(R.drawable.sort_normal);
                discountSort1.setImageResource(R.drawable.sort_normal);
                async(REFRESH_PRODUCT_LIST);
                break;
            case R.id.discount:
            case R.id.discount_sort:
            case R.id.discount_1:
                isSort = true;
                // Same toggle for discount: from 1 a tap switches to 2 (ascending); from any other
                // state it switches to 1 (descending).
                if (sort == 1) {
                    discountSort.setImageResource(R.drawable.sort_high);
                    discountSort1.setImageResource(R.drawable.sort_high);
                    discountText1.setTextColor(getResources().getColor(R.color.color_31));
                    discountText.setTextColor(getResources().getColor(R.color.color_31));
                    priceText.setTextColor(getResources().getColor(R.color.color_62));
                    priceText1.setTextColor(getResources().getColor(R.color.color_62));
                    sortString = "merchandise_agio_origin,asc";
                    sort = 2;
                } else {
                    discountSort.setImageResource(R.drawable.sort_low);
                    discountSort1.setImageResource(R.drawable.sort_low);
                    discountText1.setTextColor(getResources().getColor(R.color.color_31));
                    discountText.setTextColor(getResources().getColor(R.color.color_31));
                    priceText.setTextColor(getResources().getColor(R.color.color_62));
                    priceText1.setTextColor(getResources().getColor(R.color.color_62));
                    sortString = "merchandise_agio_origin,desc";
                    sort = 1;
                }
                priceSort.setImageResource(R.drawable.sort_normal);
                priceSort1.setImageResource(R.drawable.sort_normal);
                async(REFRESH_PRODUCT_LIST);
                break;
            case R.id.stock:
            case R.id.stock_1:
                isSort = true;
                // Stock toggles between 0 and 1 and leaves the current sort unchanged.
                if (stock == 0) {
                    stockView.setSelected(true);
                    stockView1.setSelected(true);
                    stockView.setTextColor(getResources().getColor(R.color.color_31));
                    stockView1.setTextColor(getResources().getColor(R.color.color_31));
                    stock = 1;
                } else {
                    stockView.setTextColor(getResources().getColor(R.color.color_62));
                    stockView1.setTextColor(getResources().getColor(R.color.color_62));
                    stockView.setSelected(false);
                    stockView1.setSelected(false);
                    stock = 0;
                }
                async(REFRESH_PRODUCT_LIST);
                break;
        }
    }

    /**
     * Starts the slide that shows the header; nothing happens while another animation is running.
     */
    void showAnimation() {
        if (!isStart) {
            int top = header.getTop();
            LogUtils.info(top + "");
            // deltaY is header's top divided by animNum, cut to an int; for example, 45 with 20
            // steps gives 2.
            deltaY = (int) (Math.ceil((float) top) / animNum);
            // With a zero step, the header would never move, so it retries with 5 steps and a
            // duration of 10; these values stay for later calls.
            if (deltaY == 0) {
                duration = 10;
                animNum = 5;
                deltaY = (int) (Math.ceil((float) top) / animNum);
            }
            // Integer division: 20/20 gives 1 ms and 10/5 gives 2 ms, but after animNum has been
            // reset to 50, 20/50 gives 0 ms.
            delayTime = duration / animNum;
            titleHandle.sendEmptyMessage(GET_BRAND_INFO);
            isStart = true;
        }
    }

    /**
     * Starts the slide that hides the header, using the part of header still on screen.
     */
    void hideAnimation() {
        if (!isStart) {
            int top = header.getTop();
            LogUtils.info(top + "");
            // For example, headerHeight 100 and top -30 give 70/20, which is cut to 3 pixels per
            // step.
            deltaY = (int) (Math.floor((float) (headerHeight + top)) / animNum);
            if (deltaY == 0) {
                duration = 10;
                animNum = 10;
                deltaY = (int) (Math.floor((float) (headerHeight + top)) / animNum);
            }
            delayTime = duration / animNum;
            titleHandle.sendEmptyMessage(GET_BRAND_INFO);
            isStart = true;
        }
    }

    private float startY;
    /**
     * List scroll offset at the last touch down or header move, which onScroll uses as its
     * baseline.
     */
    private float scrollY;
    private boolean isHide;
    private boolean isSort;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        header.getTop();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On each touch down the baseline is reset, so header movement counts only
                // scrolling from this gesture; every event is still passed to super.
                startY = event.getY();
                scrollY = getScrollY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 获取当前ListView的实际滚动距离
     */
    public int getScrollY() {
        // This local variable hides the scrollY field, so the field is not changed here.
        int scrollY = 0;
        // 获取第一个可见item
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            // 获取可见item的position
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = firstChild.getTop();
            // 滚动距离为：当前可见item的position*item的高度+item已经滚动出去的高度
            scrollY = -top + firstVisiblePosition * firstChild.getHeight();

        }
        return scrollY;
    }
}
