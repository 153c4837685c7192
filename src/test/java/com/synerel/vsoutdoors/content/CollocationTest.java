/*
 * Drives the collocation tab and one collocation's page through Robolectric against the stub
 * server from ServerRule, with TestSession logging a user in where likes are involved. Each test
 * builds an activity and waits with Wait.until for the asynchronous load to fill a view. It then
 * checks view text, layout params and the intents the activity starts. Expected counts are read
 * back through DataService rather than written out, so they follow the stub's data. Nothing is
 * shared between tests except what the two rules set up.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synerel.stubs.server.Account;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.collocation.CollocationActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.sdk.share.SharedActivity;
import com.synerel.vsoutdoors.view.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The collocation tab and a collocation's page: cover with product tags, products, likes. */
@RunWith(RobolectricTestRunner.class)
public class CollocationTest {

    /**
     * The stub server; tests reach it through server.get() to fail an endpoint for one request.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Its logIn() supplies the account whose userId keys the favourite queries.
     */
    @Rule
    public final TestSession session = new TestSession();

    /**
     * Opens a collocation with the same postId extra the list passes. It returns only once the
     * product list has a child, that is, once the detail response is bound, so callers can assert
     * at once without waiting again.
     */
    private CollocationActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollocationActivity.class).putExtra("postId", postId);
        CollocationActivity a = Robolectric.buildActivity(CollocationActivity.class, intent).setup().get();
        // setup() runs the lifecycle, but loading is asynchronous, so the product list starts
        // empty.
        Wait.until("the collocation", () -> ((LinearLayout) a.findViewById(R.id.product_list)).getChildCount() > 0);
        return a;
    }

    @Test
    public void theTabListsCollocationsAndARowOpensOne() throws Exception {
        // MainActivity opens on another tab, so the collocation tab must be clicked before its
        // list is filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainActivity.COLLOCATION).performClick();
        // The tab switch is settled with Screens.idle before the list view is looked up.
        Screens.idle();
        XListView list = main.findViewById(R.id.brand_list);
        // Waits until the stub's six collocations are listed.
        Wait.until("the collocations", () -> rows(list).getCount() == 6);

        View first = row(list, 0);
        assertEquals("城市轻户外通勤搭配", text(first, R.id.title));
        // The like count comes from DataService rather than a literal, and is compared as text
        // because the row shows it as a string.
        assertEquals(DataService.getInstance(main).getCollocationDetail("201").like + "", text(first, R.id.like_num));
        // The row hands its id to CollocationActivity as postId, the same extra open() uses.
        first.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CollocationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("postId"));
    }

    @Test
    public void aFailedCollocationOffersARetry() {
        // Collocations load from the same detail endpoint as articles. FailOnce is closed by
        // try-with-resources whether or not an assertion throws.
        try (Screens.FailOnce down = new Screens.FailOnce(server.get(), "/msg/detail/v1")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollocationActivity.class).putExtra("postId", "201");
            CollocationActivity a = Robolectric.buildActivity(CollocationActivity.class, intent).setup().get();
            View failed = a.findViewById(R.id.load_fail);
            Wait.until("the fail view", () -> failed.getVisibility() == View.VISIBLE);
            // With the fail view up, no loading dialog may still be showing over it.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            Screens.retry(failed);
            // The retried load binds both products of collocation 201.
            Wait.until("the collocation", () -> ((LinearLayout) a.findViewById(R.id.product_list)).getChildCount() == 2);
            assertEquals("城市轻户外通勤搭配", text(a.getWindow().getDecorView(), R.id.name));
        }
    }

    @Test
    public void theCoverCarriesTheProductTags() {
        CollocationActivity a = open("201");
        View root = a.getWindow().getDecorView();
        assertEquals("城市轻户外通勤搭配", text(root, R.id.name));
        assertEquals("冲锋衣+软壳裤，风雨无阻。", text(root, R.id.description));
        assertEquals("搭配", text(root, R.id.title));
        LinearLayout products = a.findViewById(R.id.product_list);
        assertEquals(2, products.getChildCount());
        assertEquals("男款防水冲锋衣", text(products.getChildAt(0), R.id.product_name));
        assertEquals("￥459", text(products.getChildAt(0), R.id.vip_price));

        // Every expectation below scales a coordinate by screen width over 600, multiplying first
        // so integer division does not truncate early.
        int screen = AppConfig.getScreenWidth(a);
        View cover = a.findViewById(R.id.collocation_bg);
        // At 480 px wide the cover is 480 * 800 / 600 = 640 high.
        assertEquals(screen * 800 / 600, cover.getLayoutParams().height);
        RelativeLayout layout = a.findViewById(R.id.img_layout);
        // The layout holds one child before the tags. The two tags bring it to three, at indices 1
        // and 2.
        Wait.until("the tags", () -> layout.getChildCount() == 3);
        View left = layout.getChildAt(1);
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) left.getLayoutParams();
        assertEquals("冲锋衣  男款防水冲锋衣", text(left, R.id.tag_name));
        // This tag is anchored to the parent's right edge, so its x becomes a right margin. At 480
        // wide that is 480 - 480 * 180 / 600 = 480 - 144 = 336.
        assertEquals(screen - screen * 180 / 600, at.rightMargin);
        assertEquals(screen * 260 / 600, at.topMargin);
        assertEquals(RelativeLayout.TRUE, at.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        RelativeLayout.LayoutParams right = (RelativeLayout.LayoutParams) layout.getChildAt(2).getLayoutParams();
        // The other tag keeps its x as a left margin, 480 * 320 / 600 = 256 at that width.
        assertEquals(screen * 320 / 600, right.leftMargin);

        // Tapping the cover toggles the tags: hidden on the first tap, shown again on the second.
        cover.performClick();
        assertEquals(View.GONE, left.getVisibility());
        cover.performClick();
        assertEquals(View.VISIBLE, left.getVisibility());

        // Tag 2 belongs to product 3007 and opens its detail page.
        layout.getChildAt(2).performClick();
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3007", product.getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));
    }

    @Test
    public void aLikedCollocationOpensLikedAndAnUnlikeReachesTheServer() throws Exception {
        // Favourites are per user, so a logged-in account is needed before the like state can
        // load.
        Account user = session.logIn();
        DataService data = DataService.getInstance(RuntimeEnvironment.getApplication());
        // Collocation 202 is liked on the server before the page opens, so the page must read that
        // state rather than default to unliked.
        data.addCollocationFavor("202");
        // The count is read after the favour is added, so it already includes it.
        int likes = data.getCollocationDetail("202").like;
        CollocationActivity a = open("202");
        View like = a.findViewById(R.id.like);
        Wait.until("the like state", () -> like.isSelected());
        assertEquals(likes + "", text(a.getWindow().getDecorView(), R.id.like_num));

        like.performClick();
        // Unliking lowers the shown count by one. The change is then checked against this user's
        // favourite record on the server.
        Wait.until("the unlike", () -> text(a.getWindow().getDecorView(), R.id.like_num).equals(likes - 1 + ""));
        assertFalse(like.isSelected());
        assertFalse(data.queryCollocationFavorList(user.userId, "202").get(0).isLike);

        // Share starts SharedActivity.
        a.findViewById(R.id.share).performClick();
        assertEquals(SharedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
