/*
 * Runs checkout end to end. A size goes into the server's cart through Shop.call and an address
 * may be added; then the cart screen's bar opens the checkout screen, whose create-order button
 * submits. The server's payment fails unless /sdk/order/testPay was called first. So one test ends
 * on the failure screen with an unpaid order, one on the success screen, and one stops before
 * submitting for lack of an address. Each result screen's buttons are checked by the activity they
 * start.
 */
package com.synerel.vsoutdoors.cart;

import static com.synerel.vsoutdoors.cart.Shop.call;
import static com.synerel.vsoutdoors.cart.Shop.find;
import static com.synerel.vsoutdoors.cart.Shop.show;
import static com.synerel.vsoutdoors.cart.Shop.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synerel.sdk.address.ui.ModifyAddressActivity;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.order.ui.OrderListActivity;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.PayFailActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.PaySuccessActivity;
import com.synerel.vsoutdoors.ui.sdk.checkout.ui.AppCheckoutMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Checkout from the cart's checkout bar, and the pay result screens (the billing stand-in never pays). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    @Test
    public void checkoutWithAnAddressMakesAnUnpaidOrderAndEndsUnpaid() throws Exception {
        session.logIn();
        call("/sdk/cart/add", "sizeId", "300501", "num", "2");
        Shop.addAddress("张三");

        AppCheckoutMainActivity checkout = checkoutFromCart();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkout_title),
                ((TextView) checkout.findViewById(R.id.title)).getText().toString());
        TextView total = checkout.findViewById(R.id.pay_total);
        // The shown total must equal payTotal from the server's own checkout info, preceded by the
        // currency sign.
        assertEquals("¥" + call("/sdk/checkout/info").getAsJsonObject().get("payTotal").getAsString(),
                total.getText().toString());
        checkout.findViewById(R.id.create_order_btn).performClick();
        // Submitting is asynchronous; the checkout screen finishes once the pay result screen is
        // started.
        Wait.until("the pay result", () -> checkout.isFinishing());

        Intent fail = started(PayFailActivity.class);
        JsonArray orders = call("/sdk/order/list").getAsJsonArray();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        // Status 0 is the unpaid state, and the submit also emptied the server's cart.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("张三", order.get("consignee").getAsString());
        assertEquals(0, call("/sdk/cart/detail").getAsJsonObject().getAsJsonArray("goods").size());

        PayFailActivity screen = show(PayFailActivity.class, fail);
        screen.findViewById(R.id.review_order).performClick();
        // From the failure screen, review opens the order list on its unpaid tab.
        assertEquals(OrderListActivity.TYPE_UNPAID,
                started(OrderListActivity.class).getIntExtra(OrderListActivity.EXTRA_TYPE, -1));
        screen.findViewById(R.id.go_on_shopping).performClick();
        started(MainActivity.class);
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOne() throws Exception {
        session.logIn();
        call("/sdk/cart/add", "sizeId", "300501", "num", "1");

        AppCheckoutMainActivity checkout = checkoutFromCart();
        checkout.findViewById(R.id.create_order_btn).performClick();
        // Runs the posted toast; the missing address stops the submit before any order reaches the
        // server.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkout_tip_no_address),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("/sdk/order/list").getAsJsonArray().size());
        // Tapping the consignee area instead opens the address editor.
        checkout.findViewById(R.id.checkout_consignee_container_rlt).performClick();
        started(ModifyAddressActivity.class);
    }

    @Test
    public void testPaidOrderEndsPaidAndReviewListsIt() throws Exception {
        session.logIn();
        call("/sdk/cart/add", "sizeId", "300501", "num", "1");
        Shop.addAddress("李四");
        // Called before checkout, so the payment that follows succeeds.
        call("/sdk/order/testPay");

        AppCheckoutMainActivity checkout = checkoutFromCart();
        checkout.findViewById(R.id.create_order_btn).performClick();
        Wait.until("the pay result", () -> checkout.isFinishing());

        PaySuccessActivity success = show(PaySuccessActivity.class, started(PaySuccessActivity.class));
        // The fresh account has only this order, so index 0 is the one just placed.
        String orderSn = call("/sdk/order/list").getAsJsonArray().get(0).getAsJsonObject().get("orderSn").getAsString();
        success.findViewById(R.id.review_order).performClick();
        Intent review = started(OrderListActivity.class);
        assertEquals(OrderListActivity.TYPE_ALL, review.getIntExtra(OrderListActivity.EXTRA_TYPE, -1));
        OrderListActivity list = show(OrderListActivity.class, review);
        Wait.until("the order row", () -> find(list.getWindow().getDecorView(), orderSn) != null);
        // The paid order's row also shows this status text.
        assertNotNull(find(list.getWindow().getDecorView(), "待发货"));
    }

    /** The cart screen's checkout bar, then the checkout screen it opens, loaded. */
    private static AppCheckoutMainActivity checkoutFromCart() {
        CartMainActivity cart = show(CartMainActivity.class, null);
        // The bar shows once the cart has loaded items; tapping its account layout starts the
        // checkout screen, which is then built from that intent.
        Wait.until("the checkout bar", () -> cart.findViewById(R.id.cart_main_info_rl).isShown());
        cart.findViewById(R.id.cart_main_account_layout).performClick();
        AppCheckoutMainActivity checkout = show(AppCheckoutMainActivity.class, started(AppCheckoutMainActivity.class));
        TextView total = checkout.findViewById(R.id.pay_total);
        // The total is filled in when the checkout info arrives, so non-empty text means the
        // screen has loaded.
        Wait.until("the checkout", () -> total.getText().length() > 0);
        assertTrue(checkout.findViewById(R.id.create_order_btn).isShown());
        return checkout;
    }
}
