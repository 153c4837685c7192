/*
 * Drives the message feed on MainActivity's first tab: paging through the footer, pull-to-refresh,
 * the load-fail retry, rows that page through a message's products, and the ad banner. openFeed
 * builds MainActivity and stores it and the feed list in fields that tap() and the tests read.
 * tap() clicks a view and returns the intent it started, so every navigation is checked by
 * component and extras. Screens.Log collects one query parameter from each request to an endpoint,
 * which lets tests count and order the requests the feed sends.
 */
package com.synerel.vsoutdoors.content;

import static com.synerel.vsoutdoors.content.Screens.row;
import static com.synerel.vsoutdoors.content.Screens.rows;
import static com.synerel.vsoutdoors.content.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.stubs.server.ApiServer;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.collocation.CollocationActivity;
import com.synerel.vsoutdoors.ui.flashsale.BrandDetailActivity;
import com.synerel.vsoutdoors.ui.message.MessageDetailActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.product.SpecialWebViewActivity;
import com.synerel.vsoutdoors.view.XListView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message feed, MainActivity's first tab: pages, refresh, pager rows and the ad banner. */
@RunWith(RobolectricTestRunner.class)
public class MessageFeedTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private MainActivity main;
    private XListView list;

    /**
     * Returns once the first page's eight rows are listed.
     */
    private void openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.brand_list);
        Wait.until("the first page", () -> rows(list).getCount() == 8);
    }

    private Intent tap(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstPageThenTheNextUntilTheEnd() throws Exception {
        // Collects the offset of every feed request.
        try (Screens.Log offsets = new Screens.Log(server.get(), "/msg/index_list/v1", "offset")) {
            openFeed();
            assertEquals("春季徒步装备清单", text(row(list, 0), R.id.title));
            assertEquals(DataService.getInstance(main).getMessageDetail("101").like + "", text(row(list, 0), R.id.like_num));

            // Clicking the footer asks for the next page. The stub has no more, so the hint
            // changes to 没有更多了 and the count stays at 8.
            main.findViewById(R.id.xlistview_footer_content).performClick();
            Wait.until("the end of the feed", () -> text(main.findViewById(R.id.xlistview_footer_content),
                    R.id.xlistview_footer_hint_textview).equals("没有更多了"));
            // Exactly two requests are sent: offset 0, then offset 8, the number of rows already
            // shown.
            assertEquals(Arrays.asList("0", "8"), offsets.values);
            assertEquals(8, rows(list).getCount());
        }
        // A row opens its article with its position and originId 5.
        Intent open = tap(row(list, 0));
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("postId"));
        assertEquals(0, open.getIntExtra("position", -1));
        assertEquals(5, open.getIntExtra("originId", -1));
    }

    @Test
    public void aSecondPullWithinTenSecondsOnlyShowsAHint() {
        try (Screens.Log offsets = new Screens.Log(server.get(), "/msg/index_list/v1", "offset")) {
            openFeed();
            // The first pull refreshes and sends a second request.
            Screens.pull(list);
            Wait.until("the refresh", () -> offsets.values.size() == 2);
            // Waiting for the header's idle hint makes sure the refresh has finished before the
            // second pull.
            Wait.until("the refresh to end", () -> text(main.findViewById(R.id.xlistview_header_content),
                    R.id.xlistview_header_hint_textview).equals("下拉刷新"));

            // A pull right after a refresh sends no request. The notice instead shows one of three
            // hint strings, and the log still holds two offsets.
            Screens.pull(list);
            View notice = main.findViewById(R.id.notice);
            Wait.until("the hint", () -> notice.getVisibility() == View.VISIBLE);
            assertTrue(Arrays.asList(main.getString(R.string.xlistview_header_hint_1), main.getString(R.string.xlistview_header_hint_2),
                    main.getString(R.string.xlistview_header_hint_3)).contains(((TextView) notice).getText().toString()));
            assertEquals(2, offsets.values.size());
        }
    }

    @Test
    public void aFailedLoadOffersARetry() {
        // Every feed request fails with a 500 until the handler that route() returns is put back.
        ApiServer.Handler real = server.get().route("/msg/index_list/v1", req -> {
            throw new ApiServer.ApiError(500, "服务器错误");
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View failed = main.findViewById(R.id.load_fail);
        Wait.until("the fail view", () -> failed.getVisibility() == View.VISIBLE);
        // The handler is restored before the retry, so the retry succeeds.
        server.get().route("/msg/index_list/v1", real);

        ((ViewGroup) failed).getChildAt(0).performClick();
        // The list is looked up after the retry, once the feed reloads into it.
        list = main.findViewById(R.id.brand_list);
        Wait.until("the feed", () -> rows(list).getCount() == 8);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void aProductRowPagesFromTheMessageToItsProducts() {
        // Clearing the saved flag makes the swipe guide show. The flag is set again once the pager
        // moves, as checked at the end.
        AppPref.addConfigInfo(RuntimeEnvironment.getApplication(), "MessageAdapter_isGone", false);
        openFeed();
        View row = row(list, 1);
        ViewPager pager = row.findViewById(R.id.frame_item);
        PagerAdapter pages = pager.getAdapter();
        // Five pages: the message itself, then its four products, numbered 1 to 4 by page and
        // page_total.
        assertEquals(5, pages.getCount());

        // instantiateItem builds pages directly, without scrolling the pager.
        View message = (View) pages.instantiateItem(pager, 0);
        assertEquals("本周特卖：冲锋衣专场", text(message, R.id.name));
        assertEquals("特卖", text(message, R.id.num));
        View guide = message.findViewById(R.id.guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        Intent open = tap(message);
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("postId"));
        assertEquals(5, open.getIntExtra("originId", -1));

        View first = (View) pages.instantiateItem(pager, 1);
        assertEquals("男款防水冲锋衣", text(first, R.id.product_name));
        assertEquals("459", text(first, R.id.price));
        assertEquals("1", text(first, R.id.page));
        assertEquals("4", text(first, R.id.page_total));
        open = tap(first);
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3001", open.getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));

        // Page 3 is a sold-out product, so it carries the new_sale_out badge.
        View soldOut = (View) pages.instantiateItem(pager, 3);
        ImageView badge = soldOut.findViewById(R.id.notice);
        assertEquals(R.drawable.new_sale_out, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // Paged away, its view comes back for a product in stock, without the badge.
        pages.destroyItem(pager, 3, soldOut);
        View reused = (View) pages.instantiateItem(pager, 4);
        // The same view object comes back, so the adapter recycles destroyed pages.
        assertEquals(soldOut, reused);
        assertEquals("双肩登山包 40L", text(reused, R.id.product_name));
        assertNull(badge.getDrawable());

        // Moving off the message page hides the guide and saves MessageAdapter_isGone as true.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(AppPref.getBooleanByKey(main, "MessageAdapter_isGone"));
    }

    @Test
    public void theAdBannerShowsItsZoneAndATapOpensByGomethod() {
        openFeed();
        ViewPager ads = main.findViewById(R.id.sdk_ad_view_flow);
        // The banner adapter arrives after the ad request, with five ads that each lead to a
        // different screen.
        Wait.until("the ads", () -> ads.getAdapter() != null && ads.getAdapter().getCount() == 5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sdk_adv_frame).getVisibility());

        // An article ad passes originId 2 instead of the feed's 5, along with its adId and
        // adPlaceId.
        Intent message = tap((View) ads.getAdapter().instantiateItem(ads, 0));
        assertEquals(MessageDetailActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("102", message.getStringExtra("postId"));
        assertEquals(2, message.getIntExtra("originId", -1));
        assertEquals("901", message.getStringExtra("adId"));
        assertEquals("325", message.getStringExtra("adPlaceId"));

        Intent product = tap((View) ads.getAdapter().instantiateItem(ads, 1));
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3001", product.getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));

        Intent brand = tap((View) ads.getAdapter().instantiateItem(ads, 2));
        assertEquals(BrandDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("501", brand.getStringExtra("brandId"));

        // A collocation ad carries its adId as well as the postId.
        Intent collocation = tap((View) ads.getAdapter().instantiateItem(ads, 3));
        assertEquals(CollocationActivity.class.getName(), collocation.getComponent().getClassName());
        assertEquals("201", collocation.getStringExtra("postId"));
        assertEquals("904", collocation.getStringExtra("adId"));

        // A page ad opens SpecialWebViewActivity with the page URL and the article's title.
        Intent page = tap((View) ads.getAdapter().instantiateItem(ads, 4));
        assertEquals(SpecialWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.get().root() + "/page/101.html", page.getStringExtra(SpecialWebViewActivity.URL));
        assertEquals("春季徒步装备清单", page.getStringExtra(SpecialWebViewActivity.TITLE));
    }
}
