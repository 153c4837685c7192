/*
 * Drives the flash-sale brand list in MainActivity and a brand's product page in
 * BrandDetailActivity against the stub server. openBrand stores the page and its product list in
 * fields that names() and waitFor() read, so it must run first in any test that uses them. names()
 * flattens the two-per-row product list into one ordered list, so sort and filter results can be
 * compared as whole sequences. waitFor polls that list until the asynchronous reload matches. One
 * test reroutes an endpoint and another fails one once, and each restores it afterwards.
 */
package com.synerel.vsoutdoors.content;

import static com.synerel.vsoutdoors.content.Screens.row;
import static com.synerel.vsoutdoors.content.Screens.rows;
import static com.synerel.vsoutdoors.content.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.synerel.stubs.server.ApiServer;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.flashsale.BrandDetailActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The flash-sale list (MainActivity's SET_TARGET 3) and a brand's page with its sort bar. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private BrandDetailActivity brand;
    private ListView products;

    /**
     * Sets brand and products for the helpers below.
     */
    private void openBrand(String brandId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("brandId", brandId);
        brand = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        products = brand.findViewById(R.id.product_list);
    }

    /** The product names two to a row, as the rows show them. */
    private List<String> names() {
        // Each row holds a left and a right item. Five products give three rows and five names,
        // because the last row's right side is hidden.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(products).getCount(); i++) {
            View row = row(products, i);
            names.add(text(row.findViewById(R.id.item_dp_left), R.id.tv_show));
            // The right item counts only when its parent is visible.
            if (((View) row.findViewById(R.id.item_dp_right).getParent()).getVisibility() == View.VISIBLE) {
                names.add(text(row.findViewById(R.id.item_dp_right), R.id.tv_show));
            }
        }
        return names;
    }

    private void waitFor(String what, List<String> expected) {
        // The whole list is compared, so any intermediate order during a reload is waited out.
        Wait.until(what, () -> names().equals(expected));
    }

    @Test
    public void aBrandRowOpensThatBrand() {
        // The controller is kept so newIntent can deliver a tab switch to the activity already
        // running.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // SET_TARGET with FLASH_SALE switches MainActivity to the flash-sale list.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.SET_TARGET, MainActivity.FLASH_SALE));
        Screens.idle();
        ListView list = main.findViewById(R.id.brand_list);
        // The stub has three running sales.
        Wait.until("the running sales", () -> rows(list).getCount() == 3);

        View first = row(list, 0);
        assertEquals("山野行者", text(first, R.id.brand_name));
        assertEquals("3.5", text(first, R.id.discount));
        assertEquals("还剩3天", text(first, R.id.last_time));
        // The third row's brand is 503, which becomes the brandId extra.
        row(list, 2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("503", open.getStringExtra("brandId"));

        // The test leaves for another tab, then returns with the same intent.
        main.findViewById(MainActivity.RECOMMENDATION).performClick();
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.SET_TARGET, MainActivity.FLASH_SALE));
        Screens.idle();
        // Returning must reuse the same list view and keep its three rows.
        assertEquals(list, main.findViewById(R.id.brand_list));
        assertEquals(3, rows(list).getCount());
    }

    @Test
    public void aRowReusedForABrandWithoutADiscountShowsNone() {
        // The one-slot array lets the lambda call the handler that route() returns, the one it
        // replaces, which is only known after the lambda is built.
        ApiServer.Handler[] real = new ApiServer.Handler[1];
        real[0] = server.get().route("/vshw/brand/list", req -> {
            // deepCopy confines the removal to this response, leaving the array the real handler
            // returned untouched.
            JsonArray brands = ((JsonArray) real[0].handle(req)).deepCopy();
            // The second brand is served without its agio field.
            brands.get(1).getAsJsonObject().remove("agio");
            return brands;
        });
        // The finally block puts the real handler back even when an assertion fails.
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra(MainActivity.SET_TARGET, MainActivity.FLASH_SALE));
            Screens.idle();
            ListView list = controller.get().findViewById(R.id.brand_list);
            Wait.until("the running sales", () -> rows(list).getCount() == 3);
            // Row 0's view is passed as convertView for position 1. The adapter must therefore
            // clear the first brand's discount rather than leave it showing.
            View reused = rows(list).getView(1, row(list, 0), list);
            assertEquals("", text(reused, R.id.discount));
        } finally {
            server.get().route("/vshw/brand/list", real[0]);
        }
    }

    @Test
    public void sortingByPriceReordersAndTheStockFilterDropsSoldOut() {
        // Brand 501 has five products, listed below in the stub's default order.
        openBrand("501");
        Wait.until("the brand", () -> "山野行者".equals(((TextView) brand.findViewById(R.id.title)).getText().toString()));
        waitFor("the products", Arrays.asList("徒步登山鞋", "男款防水冲锋衣", "双肩登山包 40L", "女款轻量羽绒服", "男款速干T恤"));
        // The all label shows the product count.
        assertEquals("5", ((TextView) brand.findViewById(R.id.all)).getText().toString());

        // The first tap on price sorts highest first, and a second tap reverses it.
        brand.findViewById(R.id.price_1).performClick();
        waitFor("highest price first", Arrays.asList("男款防水冲锋衣", "女款轻量羽绒服", "徒步登山鞋", "双肩登山包 40L", "男款速干T恤"));
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.sort_low, shadowOf(((ImageView) brand.findViewById(R.id.price_sort_1)).getDrawable()).getCreatedFromResId());
        brand.findViewById(R.id.price_1).performClick();
        waitFor("lowest price first", Arrays.asList("男款速干T恤", "双肩登山包 40L", "徒步登山鞋", "女款轻量羽绒服", "男款防水冲锋衣"));

        // The stock filter drops the one sold-out product and keeps the ascending price order,
        // leaving four.
        brand.findViewById(R.id.stock_1).performClick();
        waitFor("only what is in stock", Arrays.asList("双肩登山包 40L", "徒步登山鞋", "女款轻量羽绒服", "男款防水冲锋衣"));
        assertEquals("4", ((TextView) brand.findViewById(R.id.all)).getText().toString());

        ((View) row(products, 0).findViewById(R.id.item_dp_right).getParent()).performClick();
        // Row 0's right item is now the second product, 3003, and tapping its container opens it.
        Intent open = shadowOf(brand).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3003", open.getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));
    }

    @Test
    public void theListsSortBarSortsByDiscountAndIsPinnedOnceScrolledAway() {
        openBrand("501");
        waitFor("the products", Arrays.asList("徒步登山鞋", "男款防水冲锋衣", "双肩登山包 40L", "女款轻量羽绒服", "男款速干T恤"));
        // The pinned sort bar stays invisible while the list's own bar is on screen.
        View pinned = brand.findViewById(R.id.stock_layout);
        assertEquals(View.INVISIBLE, pinned.getVisibility());

        // This tap puts the smallest discount first and colours the label color_31. The tap on
        // discount then puts the biggest first.
        brand.findViewById(R.id.discount_sort).performClick();
        waitFor("the smallest discount first", Arrays.asList("男款速干T恤", "女款轻量羽绒服", "双肩登山包 40L", "男款防水冲锋衣", "徒步登山鞋"));
        assertEquals(brand.getResources().getColor(R.color.color_31), ((TextView) brand.findViewById(R.id.text_discount_1)).getCurrentTextColor());
        brand.findViewById(R.id.discount).performClick();
        waitFor("the biggest discount first", Arrays.asList("徒步登山鞋", "男款防水冲锋衣", "双肩登山包 40L", "女款轻量羽绒服", "男款速干T恤"));

        // Jumping to position 3 scrolls the list's bar away, so the pinned bar appears. go_top
        // returns to position 0 and hides it again.
        products.setSelection(3);
        Screens.idle();
        assertEquals(View.VISIBLE, pinned.getVisibility());
        brand.findViewById(R.id.go_top).performClick();
        Screens.idle();
        assertEquals(0, products.getFirstVisiblePosition());
        assertEquals(View.INVISIBLE, pinned.getVisibility());
    }

    @Test
    public void anUnknownBrandShowsTheFailView() {
        // Brand 999 is unknown to the stub, so the fail view shows and the list stays empty.
        openBrand("999");
        View failed = brand.findViewById(R.id.failed);
        Wait.until("the fail view", () -> failed.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(products).getCount());
    }

    @Test
    public void aRetryAfterAFailedLoadLeavesNoSpinner() {
        // The goods list fails once for brand 501, then succeeds on the retry.
        try (Screens.FailOnce down = new Screens.FailOnce(server.get(), "/vshw/brand/goods/list/v2")) {
            openBrand("501");
            View failed = brand.findViewById(R.id.failed);
            Wait.until("the fail view", () -> failed.getVisibility() == View.VISIBLE);

            Screens.retry(failed);

            Wait.until("the products", () -> rows(products).getCount() > 0);
            // After the retry, no loading dialog may be left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
