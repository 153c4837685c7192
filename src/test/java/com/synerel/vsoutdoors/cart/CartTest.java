/*
 * Drives the cart screens under Robolectric against the ApiServer's cart, each test starting
 * logged out and logging in a fresh account. Items go in either through CartHelper, which is
 * asynchronous and is awaited through its count, or straight through Shop.call. The screen is then
 * shown, the test waits for its rows, acts on views, and checks both the views and the server's
 * cart detail. The timing tests advance the main looper's clock to reach the cart hold's warning.
 */
package com.synerel.vsoutdoors.cart;

import static com.synerel.vsoutdoors.cart.Shop.call;
import static com.synerel.vsoutdoors.cart.Shop.find;
import static com.synerel.vsoutdoors.cart.Shop.show;
import static com.synerel.vsoutdoors.cart.Shop.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.helper.CartHelper;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.AppCartFragment;
import com.synerel.vsoutdoors.ui.sdk.cart.CartToTimeWarningActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The cart: as the main screen's tab and as a screen, against the server stand-in's cart. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void addedProductShowsInTheCartTabWithItsTotal() throws Exception {
        session.logIn();
        CartHelper.getInstance().addToCart(app, "3002", "300201", 2);
        // addToCart returns before the server answers; the count reaches 2 because two pieces of
        // one size were added.
        Wait.until("the add", () -> CartHelper.getInstance().getCount() == 2);

        View root = showTab();
        // Rows appear only after the screen loads the cart; a text every row shows marks that they
        // are there.
        Wait.until("the cart rows", () -> find(root, "尺码：") != null);

        assertEquals(View.INVISIBLE, root.findViewById(R.id.left).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cart_main_info_rl).getVisibility());
        // The total is the price times two with two decimals after the currency sign, so a price
        // of 199.5 gives ¥399.00.
        assertEquals("¥" + money(2 * price("3002")), text(root, R.id.cart_main_info_price_total_tv));
        assertNotNull(find(root, server.get().app().goods("3002").get("name").getAsString()));
        // A minutes:seconds countdown that may already have ticked from 20:00 to 19:xx, so either
        // minute is accepted.
        assertTrue(text(root, R.id.cart_main_info_account_ttv).matches("(19|20):\\d\\d"));
    }

    @Test
    public void tappingARowOpensItsProduct() throws Exception {
        session.logIn();
        // Added straight on the server, so only the screen's own first load can bring the row in.
        call("/sdk/cart/add", "sizeId", "300201", "num", "1");
        CartMainActivity screen = show(CartMainActivity.class, null);
        ListView list = screen.findViewById(R.id.cart_main_lv);
        Wait.until("the cart rows", () -> find(list, "尺码：") != null);

        Shop.tapRow(list, "尺码：");

        // The row for size 300201 opens goods id 3002.
        assertEquals("3002", started(ProductDetailActivity.class).getStringExtra("INTENT_PRODUCT_ID"));
    }

    @Test
    public void swipedRowIsDeletedFromTheServerOnlyAfterTheConfirm() throws Exception {
        session.logIn();
        call("/sdk/cart/add", "sizeId", "300201", "num", "1");
        call("/sdk/cart/add", "sizeId", "300501", "num", "1");
        CartMainActivity screen = show(CartMainActivity.class, null);
        ListView list = screen.findViewById(R.id.cart_main_lv);
        String kept = server.get().app().goods("3002").get("name").getAsString();
        String name = server.get().app().goods("3005").get("name").getAsString();
        Wait.until("the cart rows", () -> find(list, name) != null);
        // Positions are read from the rows on screen; the assertion requires the row to be deleted
        // to lie below the kept one.
        int row = Shop.rowOf(list, name);
        assertTrue("not the first row", row > Shop.rowOf(list, kept));

        deleteRow(list, row);
        // Cancelling must leave the server untouched: both sizes are still in its cart after the
        // looper runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cartSizes());

        // The same position still holds that row because nothing was removed.
        deleteRow(list, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The row leaves the list only after the server's delete answers; the other row, and size
        // 300201 on the server, stay.
        Wait.until("the row to go", () -> find(list, name) == null);
        assertNotNull(find(list, kept));
        assertEquals(1, cartSizes());
        assertEquals("300201", call("/sdk/cart/detail").getAsJsonObject().getAsJsonArray("goods")
                .get(0).getAsJsonObject().get("sizeId").getAsString());
    }

    /** Swipes the row at that position open and taps the delete item inside it. */
    private void deleteRow(ListView list, int position) {
        // Positions are list positions, so the child index subtracts the first visible one; the
        // delete item is found by its text, which find only matches once the swipe has shown it.
        Shop.swipeLeft(list, position);
        find(list.getChildAt(position - list.getFirstVisiblePosition()), app.getString(R.string.cart_del)).performClick();
    }

    @Test
    public void loggedOutCartShowsTheLoginButton() {
        // No logIn: TestSession's before left the app logged out.
        CartMainActivity screen = show(CartMainActivity.class, null);
        View login = screen.findViewById(R.id.ib_cart_main_login);
        Wait.until("the logged-out state", () -> login.isShown());

        assertEquals(app.getString(R.string.cart_not_login_tip), text(screen.getWindow().getDecorView(), R.id.tv_cart_main_empty));
        assertEquals(View.GONE, screen.findViewById(R.id.cart_main_info_rl).getVisibility());
        login.performClick();
        started(AppLoginActivity.class);
    }

    @Test
    public void emptyCartTabLeadsBackToTheHomeTab() {
        session.logIn();
        MainActivity main = show(MainActivity.class, null);
        // MainActivity.CART serves both as the tab button's view id and, turned into a string, as
        // the fragment's tag.
        main.findViewById(MainActivity.CART).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.CART));
        TextView empty = tab.getView().findViewById(R.id.tv_cart_main_empty);
        Wait.until("the empty state", () -> empty.isShown());

        assertEquals(app.getString(R.string.cart_empty), empty.getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ib_cart_main_login).getVisibility());
        empty.performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Tapping the empty text detaches the cart tab.
        assertTrue(tab.isDetached());
    }

    @Test
    public void unreachableServerShowsTheNetworkFailure() {
        session.logIn();
        // Nothing listens on port 1, so every request of this screen fails; ServerRule sets the
        // property back before the next test.
        System.setProperty("api.server", "http://127.0.0.1:1");
        CartMainActivity screen = show(CartMainActivity.class, null);
        View failure = screen.findViewById(R.id.load_fail);
        Wait.until("the failure view", () -> failure.isShown());

        assertNotNull(find(failure, app.getString(R.string.fail_title_3)));
    }

    @Test
    public void warningOpensFiveMinutesBeforeTheHoldEnds() {
        if (AppCartFragment.getInstance() != null) {
            // a cart screen an earlier test left open (statics outlive a test) is not showing now
            AppCartFragment.getInstance().isVisibleToUser = false;
        }
        session.logIn();
        CartHelper.getInstance().addToCart(app, "3002", "300201", 1);
        Wait.until("the add", () -> CartHelper.getInstance().getCount() == 1);

        // Robolectric's clock moves 14 minutes with nothing started; one more minute, 15 after the
        // add and five before a 20-minute hold ends, starts the warning screen and posts one
        // notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        // getNextStartedActivity removes what it returns, so null means no activity started during
        // those 14 minutes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        Intent warning = started(CartToTimeWarningActivity.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        CartToTimeWarningActivity dialog = show(CartToTimeWarningActivity.class, warning);
        // The warning's confirm opens the cart screen and finishes the warning.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        started(CartMainActivity.class);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void noWarningScreenWhileTheCartTabShows() {
        session.logIn();
        CartHelper.getInstance().addToCart(app, "3002", "300201", 1);
        Wait.until("the add", () -> CartHelper.getInstance().getCount() == 1);
        View root = showTab();
        Wait.until("the cart rows", () -> find(root, "尺码：") != null);

        // With the tab showing, the same 15 minutes start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The cart tab, added as MainActivity adds it. */
    private static View showTab() {
        // A bare FragmentActivity hosts the tab; the add is run at once so getView is not null,
        // and the check confirms the SDK's tab factory yields the app's subclass.
        FragmentActivity activity = show(FragmentActivity.class, null);
        Fragment tab = CartFragment.newInstanceAsTab();
        tab.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(tab instanceof AppCartFragment);
        return tab.getView();
    }

    private int cartSizes() throws Exception {
        // Counts distinct sizes in the server's cart, not pieces.
        return call("/sdk/cart/detail").getAsJsonObject().getAsJsonArray("goods").size();
    }

    private double price(String gid) throws Exception {
        return server.get().app().goods(gid).get("vipshopPrice").getAsDouble();
    }

    private static String money(double yuan) {
        // Two decimals, rounded half-up by String.format.
        return String.format("%.2f", yuan);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
