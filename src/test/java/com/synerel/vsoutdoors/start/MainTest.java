/*
 * Robolectric tests of MainActivity's bottom bar and its content area: which fragment each tab
 * shows and how the bar marks the chosen button, the tab a new intent selects, rebuilding the tabs
 * on refresh, and leaving the app with two backs. openMain runs before each test, saving a
 * warehouse choice and then building the activity and finding the bar. tap clicks a bar child and
 * drains the looper, shown reads the fragment in fl_content, and assertShown checks its type, its
 * visibility and that only the chosen button is marked.
 */
package com.synerel.vsoutdoors.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.session.Session;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.stubs.server.Account;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.collocation.CollocationFragment;
import com.synerel.vsoutdoors.ui.flashsale.FLashSaleFragment;
import com.synerel.vsoutdoors.ui.message.MessageFragment;
import com.synerel.vsoutdoors.ui.person.PersonFragment;
import com.synerel.vsoutdoors.ui.sdk.cart.AppCartFragment;
import com.synerel.vsoutdoors.ui.sdk.cart.PayFailActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppLoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its bottom bar, the tabs an intent selects, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are reassigned in openMain before every test, so no test sees another's activity.
     */
    private ActivityController<MainActivity> main;
    private LinearLayout bar;

    @Before
    public void openMain() {
        // The warehouse is saved before the activity is built.
        WareHouseDataManager.saveWareHouse(app, "VIP_NH", "广东省");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        bar = (LinearLayout) main.get().findViewById(R.id.rg_menu);
    }

    @Test
    public void tabsSwitchFragmentsAndThePersonTabWaitsForLogin() {
        // Switching tabs detaches the old fragment rather than dropping it, so returning to tab 0
        // shows the very same instance.
        assertEquals("消息 搭配 购物车 我的", labels());
        assertShown(MessageFragment.class, 0);
        Fragment message = shown();

        tap(1);
        assertShown(CollocationFragment.class, 1);
        assertTrue(message.isDetached());
        tap(2);
        assertShown(AppCartFragment.class, 2);

        // Logged out, the person tab opens the login screen and waits for it to close.
        tap(3);
        assertEquals(AppLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertShown(AppCartFragment.class, 2);
        // Logging in through TestSession and then calling onLoginScreenClosed, as a closing login
        // screen would, lets the waiting person tab open after idle.
        Account account = session.logIn();
        Session.onLoginScreenClosed();
        idle();
        assertShown(PersonFragment.class, 3);
        // The stored user info in AppPref carries the new account's id.
        assertTrue(AppPref.getStringByKey(app, "userInfo").contains(account.userId));

        tap(0);
        assertSame(message, shown());
    }

    @Test
    public void aTargetInANewIntentSelectsItsTab() {
        // FLASH_SALE has no bar button, so the fragment shows with none marked (-1); COLLOCATION
        // marks button 1.
        main.newIntent(new Intent(app, MainActivity.class).putExtra(MainActivity.SET_TARGET, MainActivity.FLASH_SALE));
        idle();
        assertShown(FLashSaleFragment.class, -1);

        main.newIntent(new Intent(app, MainActivity.class).putExtra(MainActivity.SET_TARGET, MainActivity.COLLOCATION));
        idle();
        assertShown(CollocationFragment.class, 1);
    }

    @Test
    public void refreshRebuildsTheTabs() {
        tap(1);
        Fragment before = shown();
        // A refresh intent rebuilds the tabs: same labels and selected tab, but a new fragment
        // instance, and a progress dialog that closes afterwards.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("isRefresh", true));
        idle();
        assertEquals("消息 搭配 购物车 我的", labels());
        assertShown(CollocationFragment.class, 1);
        assertNotSame(before, shown());
        Wait.until("the progress to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(0);
        assertShown(MessageFragment.class, 0);
    }

    @Test
    public void twoBacksWithinTwoSecondsLeaveTheApp() throws InterruptedException {
        // A second activity shows that leaving the app finishes it as well, not only the main
        // screen.
        Activity other = Robolectric.buildActivity(PayFailActivity.class).setup().get();
        MainActivity activity = main.get();
        back();
        assertEquals(" 再按一次退出户外 ", ShadowToast.getTextOfLatestToast());
        // The two seconds are the wall clock's.
        Thread.sleep(2100);
        back();
        assertFalse(activity.isFinishing());

        // This back comes within two seconds of the previous one, so the app exits once the looper
        // drains.
        back();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    private void back() {
        // Calls onKeyDown directly with a DOWN event, bypassing dispatch.
        main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void tap(int button) {
        bar.getChildAt(button).performClick();
        idle();
    }

    private Fragment shown() {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The fragment in fl_content is of this type, and the bar marks only this button (-1: none). */
    private void assertShown(Class<? extends Fragment> type, int button) {
        assertEquals(type, shown().getClass());
        assertTrue(shown().isVisible());
        // A button of -1 never equals an index, so no button may be marked; marked buttons use
        // color_2b and the others color_88.
        for (int i = 0; i < bar.getChildCount(); i++) {
            boolean marked = i == button;
            assertEquals(marked, ((ImageView) bar.getChildAt(i).findViewById(R.id.image)).isSelected());
            assertEquals(app.getResources().getColor(marked ? R.color.color_2b : R.color.color_88),
                    ((TextView) bar.getChildAt(i).findViewById(R.id.text)).getCurrentTextColor());
        }
    }

    private String labels() {
        // Joins the bar's labels with single spaces in bar order, e.g. "消息 搭配 购物车 我的".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(((TextView) bar.getChildAt(i).findViewById(R.id.text)).getText());
        }
        return sb.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
