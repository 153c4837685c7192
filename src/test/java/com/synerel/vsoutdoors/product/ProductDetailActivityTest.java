/*
 * Drives the product page under Robolectric against a stub API server: each test builds
 * ProductDetailActivity from an intent carrying a product id, waits for the asynchronous detail
 * and stock loads to build the size buttons, then clicks views and checks texts, visibility,
 * toasts, dialogs, started intents and, in one case, the server's own cart. ServerRule supplies
 * the stub server and TestSession the login state. Tests that swap a route's handler keep the
 * handler that route returns and put it back in a finally block, so a failing test leaves the
 * stock behaviour for the next one. The controller field holds the activity built in a test so
 * tearDown can take it through pause, stop and destroy.
 */
package com.synerel.vsoutdoors.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.stubs.server.Account;
import com.synerel.stubs.server.ApiServer;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.product.SpecialWebViewActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppLoginActivity;
import com.synerel.vsoutdoors.view.VSButtonLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The product page (job 1): sizes from the stock list, add to bag, login first. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    /**
     * Every build in a test overwrites this, so only the last activity built is torn down.
     */
    private ActivityController<ProductDetailActivity> controller;

    @After
    public void tearDown() {
        // Still null when a test failed before building any activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() runs create through resume at once, but the network loads finish later, so this
     * blocks until the first size button exists and callers may click sizes straight away.
     */
    private ProductDetailActivity open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("INTENT_PRODUCT_ID", gid);
        intent.putExtra("INTENT_POST_ID", "");
        controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        final ProductDetailActivity activity = controller.get();
        // The order of the && matters: size calls sizes without a null check and would throw while
        // the panel is still empty.
        Wait.until("the sizes", () -> sizes(activity) != null && size(activity, 0) != null);
        return activity;
    }

    /**
     * Null while the size panel has no child, so pollers can test for it without casting a missing
     * view.
     */
    private static VSButtonLayout sizes(ProductDetailActivity activity) {
        LinearLayout panel = (LinearLayout) activity.findViewById(R.id.product_detai_size_layout);
        return panel.getChildCount() == 0 ? null : (VSButtonLayout) panel.getChildAt(0);
    }

    private static String text(ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Size buttons are found by the id i * 100 + 1: index 0 is id 1, index 3 is id 301. Only valid
     * once sizes returns non-null.
     */
    private static TextView size(ProductDetailActivity activity, int i) {
        return (TextView) sizes(activity).findViewById(i * 100 + 1);
    }

    @Test
    public void showsTheProductWithSizesFromTheStockListAndMarksTheSoldOutOne() {
        // Stores a warehouse choice before the page opens, so the province view shows the saved
        // value.
        WareHouseDataManager.saveWareHouse(RuntimeEnvironment.getApplication(), "VIP_NH", "广东");
        ProductDetailActivity activity = open("3001");
        // Gives the countdown a second of looper time so tick_text has been written in its
        // days-plus-clock form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("¥459", text(activity, R.id.rebate_market));
        assertEquals("¥1299", text(activity, R.id.market_price));
        assertEquals("3.5折", text(activity, R.id.rebate_value));
        assertTrue("the sale countdown", text(activity, R.id.tick_text).matches("剩\\d+天\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("广东", text(activity, R.id.province));
        assertEquals(2, ((RadioGroup) activity.findViewById(R.id.advert_radio)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.product_des)).getChildCount());
        WebView graphic = (WebView) activity.findViewById(R.id.product_detail_more_detail_WV);
        assertTrue(shadowOf(graphic).getLastLoadDataWithBaseURL().data.contains("g3001_dc_640x900.png"));
        assertEquals("S", size(activity, 0).getText().toString());
        assertEquals("XL", size(activity, 3).getText().toString());
        // A size with stock gets a click listener; the sold-out size at index 2 gets none, which
        // is how the page marks it here.
        assertTrue(size(activity, 0).hasOnClickListeners());
        assertFalse("L has no stock", size(activity, 2).hasOnClickListeners());
        Button add = (Button) activity.findViewById(R.id.product_add_bag);
        assertTrue(add.isEnabled());
        assertEquals("加入购物车", add.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.product_sell_out).getVisibility());
    }

    @Test
    public void addingASizeLoggedInPutsItInTheServersCart() throws Exception {
        // Logged in before opening, so the add goes to the server cart instead of the login page.
        Account account = session.logIn();
        ProductDetailActivity activity = open("3001");

        size(activity, 1).performClick();
        // Choosing a size starts a stock refresh (counted in the race test below); two seconds let
        // it finish before the add.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.product_add_bag).performClick();
        TextView count = (TextView) activity.findViewById(R.id.bag_Num);
        // The badge turns visible only after the add request has answered.
        Wait.until("the cart count", () -> count.getVisibility() == View.VISIBLE);

        assertEquals("1", count.getText().toString());
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // Reads the cart back from the server with the same token, so the check covers server
        // state and not only the screen.
        JsonObject cart = SdkHttp.call("/sdk/cart/detail", Collections.singletonMap("userToken", account.userToken))
                .getAsJsonObject();
        JsonObject item = cart.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals("300102", item.get("sizeId").getAsString());
        assertEquals(1, item.get("num").getAsInt());
        // Accepts 20:00 or any of 19:50 to 19:59, allowing for the seconds that pass between the
        // add and this read.
        assertTrue("the hold time", text(activity, R.id.down_time).matches("(20:00|19:5\\d)"));

        // The prompt after the first add appears only after a delay; confirming it must start
        // CartMainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("the first add asks whether to go to the cart", prompt != null && prompt.isShowing());
        prompt.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(CartMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingLoggedOutAsksForLoginFirst() throws Exception {
        // No session.logIn() here, so a valid add must start AppLoginActivity rather than call the
        // cart API.
        ProductDetailActivity activity = open("3002");

        size(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.product_add_bag).performClick();
        // Runs the work the click posted, so the started intent is recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingMoreThanTheStockShowsTheServersMessage() {
        session.logIn();
        ProductDetailActivity activity = open("3002");
        size(activity, 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((TextView) activity.findViewById(R.id.product_to_cart_goods_num)).setText("3");

        // The quantity was set to 3 just above, more than the chosen size of 3002 allows; the
        // refusal arrives as a toast and the badge stays GONE.
        activity.findViewById(R.id.product_add_bag).performClick();

        // The toast appears only after the network answer, hence the wait.
        Wait.until("the answer", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.bag_Num).getVisibility());
    }

    @Test
    public void aSingleSizeIsChosenForYouAndTheQuantityStaysWithin1To98() {
        // 3005 has a single size, so the page selects it (white text) and, because that size is
        // 均码, hides the size chart button.
        ProductDetailActivity activity = open("3005");

        assertEquals(Color.WHITE, size(activity, 0).getCurrentTextColor());
        assertEquals("均码 hides the size chart", View.GONE, activity.findViewById(R.id.pro_del_sku).getVisibility());
        TextView num = (TextView) activity.findViewById(R.id.product_to_cart_goods_num);
        // Reduce at 1 leaves 1 and add at 98 leaves 98: the counter is held within 1 to 98.
        activity.findViewById(R.id.product_to_cart_num_reduce).performClick();
        assertEquals("1", num.getText().toString());
        num.setText("98");
        activity.findViewById(R.id.product_to_cart_num_add).performClick();
        assertEquals("98", num.getText().toString());
    }

    @Test
    public void aSoldOutProductCannotBeAdded() {
        // 3004 is sold out: the add button is disabled with the sold-out label and the sell-out
        // overlay shows.
        ProductDetailActivity activity = open("3004");

        Button add = (Button) activity.findViewById(R.id.product_add_bag);
        assertFalse(add.isEnabled());
        assertEquals("已抢光", add.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_sell_out).getVisibility());
    }

    @Test
    public void aFailedStockLoadOffersARetryThatBuildsTheSizes() {
        // Every stock call now fails with 500, which makes the page show sku_notice; the handler
        // returned is kept to restore.
        ApiServer.Handler stock = server.get().route("/neptune/goods/stock/v1", req -> {
            throw new ApiServer.ApiError(500, "服务器繁忙");
        });
        ProductDetailActivity activity;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
            intent.putExtra("INTENT_PRODUCT_ID", "3006");
            // Built without INTENT_POST_ID, unlike open.
            controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
            activity = controller.get();
            View notice = activity.findViewById(R.id.sku_notice);
            Wait.until("the retry notice", () -> notice.getVisibility() == View.VISIBLE);
            // Also waits for the detail title so no detail request is still running when the stock
            // route is restored.
            Wait.until("the detail", () -> ((TextView) activity.findViewById(R.id.title)).getText().length() > 2);
        } finally {
            // Restored before the retry tap, so the retry reaches the working handler.
            server.get().route("/neptune/goods/stock/v1", stock);
        }

        activity.findViewById(R.id.sku_notice).performClick();

        Wait.until("the sizes", () -> sizes(activity) != null);
        assertEquals("L", size(activity, 1).getText().toString());
        assertTrue(activity.findViewById(R.id.product_add_bag).isEnabled());
    }

    @Test
    public void aSizeChosenWhileTheLastStockRefreshEndsIsRefreshedToo() throws Exception {
        ProductDetailActivity activity = open("3001");
        AtomicInteger refreshes = new AtomicInteger();
        // route returns the handler it replaces; the current stock handler is taken and at once
        // wrapped in a counting one.
        ApiServer.Handler stock = server.get().route("/neptune/goods/stock/v1", null);
        server.get().route("/neptune/goods/stock/v1", req -> {
            refreshes.incrementAndGet();
            return stock.handle(req);
        });
        // With a paused executor, AsyncTask background work runs only at runAll, so the test
        // decides how the refreshes interleave with the main looper.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            size(activity, 0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            background.runAll();
            // The refresh's loop has ended; its end has not reached the main thread yet.
            size(activity, 1).performClick();
            // The second click comes while the first refresh's end is still queued, and it must
            // still get a refresh of its own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            background.runAll();
        } finally {
            server.get().route("/neptune/goods/stock/v1", stock);
        }

        // Two requests: one per size click. One would mean the second click got no refresh of its
        // own.
        assertEquals(2, refreshes.get());
    }

    @Test
    public void tapsBeforeTheDetailHasLoadedAskForASize() throws Exception {
        CountDownLatch loaded = new CountDownLatch(1);
        ApiServer.Handler[] detail = new ApiServer.Handler[1];
        // The wrapper holds each detail request for up to ten seconds on the latch, then delegates
        // to the original handler, which the array lets the lambda reach.
        detail[0] = server.get().route("/neptune/goods/detail/v1", req -> {
            loaded.await(10, TimeUnit.SECONDS);
            return detail[0].handle(req);
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
            intent.putExtra("INTENT_PRODUCT_ID", "3001");
            controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
            ProductDetailActivity activity = controller.get();

            // With no detail yet, both the add button and the size chart must only toast the size
            // prompt and start nothing.
            activity.findViewById(R.id.product_add_bag).performClick();
            activity.findViewById(R.id.pro_del_sku).performClick();

            assertEquals("请选择一个尺码", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Releases any held request before the route is restored, so the server thread does
            // not sit out its ten seconds.
            loaded.countDown();
            server.get().route("/neptune/goods/detail/v1", detail[0]);
        }
    }

    @Test
    public void theSizeChartOpensTheWebPageWithItsHtml() {
        ProductDetailActivity activity = open("3001");

        // For 3001 the size chart passes its table HTML and title to SpecialWebViewActivity.
        activity.findViewById(R.id.pro_del_sku).performClick();

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(SpecialWebViewActivity.HTML_CONTENT).startsWith("<table>"));
        assertEquals("尺码对照表", web.getStringExtra(SpecialWebViewActivity.TITLE));
    }
}
