/*
 * Robolectric tests that drive the order screens against the stub server that ServerRule provides,
 * with TestSession logging in first. A test places an order through Shop.placeOrder and keeps the
 * returned order number as the text to look for. It then opens AppOrderActivity with an "id" extra
 * that picks the list: 0 is all orders, 1 is unpaid and 2 is unreceived, as these tests use them.
 * Lists, details and logistics all load after a server reply, so every check that depends on a
 * reply polls with Wait.until instead of asserting at once.
 */
package com.synerel.vsoutdoors.order;

import static com.synerel.vsoutdoors.cart.Shop.call;
import static com.synerel.vsoutdoors.cart.Shop.find;
import static com.synerel.vsoutdoors.cart.Shop.placeOrder;
import static com.synerel.vsoutdoors.cart.Shop.show;
import static com.synerel.vsoutdoors.cart.Shop.started;
import static com.synerel.vsoutdoors.cart.Shop.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.sdk.order.AppLogisticsActivity;
import com.synerel.vsoutdoors.ui.sdk.order.AppOrderActivity;
import com.synerel.vsoutdoors.ui.sdk.order.AppOrderDetailActivity;
import com.synerel.vsoutdoors.ui.sdk.order.AppOrderUnPaidDetailActivity;
import com.synerel.vsoutdoors.ui.sdk.order.AppOrderUnReceiveDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The order lists from the person header, their badges, the detail screens and the logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    @Test
    public void unpaidOrderIsInTheAllAndUnpaidListsAndTheBadgeCountsIt() throws Exception {
        session.logIn();
        // The returned order number is the text that every later find and tapRow matches a row by.
        String orderSn = placeOrder("300501");

        AppOrderActivity all = orders(0);
        // The list fills only after the server replies, so the row is awaited before the title and
        // badges are read.
        Wait.until("the order row", () -> find(list(all), orderSn) != null);
        assertEquals("全部订单", text(all, R.id.title));
        // With one placed order the unpaid badge shows "1". Nothing has been paid, so the
        // unreceived badge stays hidden.
        TextView badge = all.findViewById(R.id.order_unpapid_tip);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
        assertFalse(all.findViewById(R.id.order_unreceiver_tip).isShown());

        AppOrderActivity unpaid = orders(1);
        Wait.until("the order row", () -> find(list(unpaid), orderSn) != null);
        assertEquals("待付款", text(unpaid, R.id.title));
        // Besides the order number, the unpaid row must carry the unpaid status label.
        assertNotNull(find(list(unpaid), "未支付"));
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        session.logIn();
        AppOrderActivity all = orders(0);
        // Waiting for the empty view first makes sure the initial load finished before the order
        // existed, so the row can only come from the reload that the pull triggers.
        Wait.until("the no-order view", () -> all.findViewById(R.id.no_order_rl).isShown());
        String orderSn = placeOrder("300801");

        pullDown(list(all));

        Wait.until("the new order", () -> find(list(all), orderSn) != null);
        assertFalse(all.findViewById(R.id.no_order_rl).isShown());
        // The latest dialog, shown while the reload ran, must have closed once the rows arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancellingInTheUnpaidDetailMovesTheOrder() throws Exception {
        session.logIn();
        String orderSn = placeOrder("300501");
        AppOrderActivity unpaid = orders(1);
        Wait.until("the order row", () -> find(list(unpaid), orderSn) != null);

        tapRow(list(unpaid), orderSn);
        // started() gives the intent the tap launched, and show builds the detail activity from
        // it.
        AppOrderUnPaidDetailActivity detail = show(AppOrderUnPaidDetailActivity.class, started(AppOrderUnPaidDetailActivity.class));
        assertNotNull(find(detail.getWindow().getDecorView(), orderSn));
        TextView cancel = detail.findViewById(R.id.head_action);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // Cancelling asks for confirmation first; pressing the alert's positive button sends the
        // cancel request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The detail screen finishes only after the cancel has gone through, which makes finishing
        // the signal to continue.
        Wait.until("the cancel", () -> detail.isFinishing());

        // This test places only one order, so index 0 of the server's list is that order. Its
        // status must now read 4.
        assertEquals(4, call("/sdk/order/list").getAsJsonArray().get(0).getAsJsonObject().get("status").getAsInt());
        // The unpaid list stays open from before and must drop the order without the test
        // reloading it.
        Wait.until("the unpaid list to drop it", () -> find(list(unpaid), orderSn) == null);
        AppOrderActivity all = orders(0);
        Wait.until("the order row", () -> find(list(all), orderSn) != null);
        assertNotNull(find(list(all), "已取消"));
        tapRow(list(all), orderSn);
        // A cancelled order opens the common detail screen rather than the unpaid one.
        AppOrderDetailActivity common = show(AppOrderDetailActivity.class, started(AppOrderDetailActivity.class));
        assertEquals("订单详情", ((TextView) common.findViewById(R.id.order_detail_header).findViewById(R.id.title)).getText().toString());
        assertNotNull(find(common.getWindow().getDecorView(), "已取消"));
    }

    @Test
    public void paidOrderShowsItsDetailAndLogistics() throws Exception {
        session.logIn();
        // Called before placeOrder so that the order placed next is already paid, which is why it
        // appears in list 2 and raises the unreceived badge.
        call("/sdk/order/testPay");
        String orderSn = placeOrder("300501");
        AppOrderActivity unreceived = orders(2);
        Wait.until("the order row", () -> find(list(unreceived), orderSn) != null);
        assertEquals("1", text(unreceived, R.id.order_unreceiver_tip));

        tapRow(list(unreceived), orderSn);
        AppOrderUnReceiveDetailActivity detail = show(AppOrderUnReceiveDetailActivity.class, started(AppOrderUnReceiveDetailActivity.class));
        assertNotNull(find(detail.getWindow().getDecorView(), orderSn));
        detail.findViewById(R.id.order_logistics_btn).performClick();

        AppLogisticsActivity logistics = show(AppLogisticsActivity.class, started(AppLogisticsActivity.class));
        View root = logistics.getWindow().getDecorView();
        // The tracking text arrives from the server after the screen opens; it is awaited before
        // the header fields are checked.
        Wait.until("the tracking", () -> find(root, "订单已支付，等待发货") != null);
        assertEquals("物流详情", text(logistics, R.id.title));
        assertEquals("顺丰速运", text(logistics, R.id.trans_com));
        assertEquals(orderSn, text(logistics, R.id.order_sn_tv));
    }

    /**
     * The "id" extra selects the list: 0, 1 or 2 as used above.
     */
    private static AppOrderActivity orders(int id) {
        return show(AppOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppOrderActivity.class).putExtra("id", id));
    }

    private static ListView list(AppOrderActivity screen) {
        return screen.findViewById(R.id.order_base_lv);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A finger drags the list down from its top, far enough to refresh. */
    private static void pullDown(ListView list) {
        // Every event shares the down time t, and event times step 10 ms apart. The drag starts at
        // y=20 in the middle of the list and moves 30 px per step over 20 steps, reaching y=620,
        // where the finger lifts after 300 ms. That is a 600 px pull.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 20 + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 620, 0));
        // Runs the main-thread work the gesture queued, so the refresh has started before the
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
