/*
 * Robolectric tests of the gift-card screen and of the account manager page, driven through the
 * Shop helpers show, find and started, signed in through TestSession. Each test signs in, either
 * as a new account from logIn() or as a seeded account found by name, opens a screen, and uses
 * Wait.until for the asynchronous load before checking what is shown. The account page tests read
 * which WalletActivity step the pay-password row launches. That step follows the wallet info: no
 * bound phone leads to binding one, a phone with no password to setting it, and the seeded account
 * to changing it.
 */
package com.synerel.vsoutdoors.order;

import static com.synerel.vsoutdoors.cart.Shop.find;
import static com.synerel.vsoutdoors.cart.Shop.show;
import static com.synerel.vsoutdoors.cart.Shop.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.wallet.ui.WalletActivity;
import com.synerel.stubs.server.Account;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.sdk.accountmanager.AppAccountManagerPage;
import com.synerel.vsoutdoors.ui.sdk.accountmanager.AppResetLoginPasswordActivity;
import com.synerel.vsoutdoors.ui.sdk.giftcard.AppGiftCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The person tab's gift cards and the settings' account page with its wallet routes. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    @Test
    public void giftCardsListWhatTheServerHolds() throws Exception {
        // A new account holds no gift cards, so the screen should settle on its empty view.
        session.logIn();
        AppGiftCardActivity none = show(AppGiftCardActivity.class, null);
        Wait.until("the no-card view", () -> none.findViewById(R.id.noGiftCardView).isShown());

        // This seeded account holds cards in every state the checks below cover.
        session.logIn(server.get().accountByName("13800138000"));
        AppGiftCardActivity cards = show(AppGiftCardActivity.class, null);
        View root = cards.getWindow().getDecorView();
        // find searches the whole view tree for a view with this text; null until the list is
        // loaded.
        Wait.until("the cards", () -> find(root, "8800123456") != null);
        assertEquals("我的礼品卡", text(cards, R.id.title));
        assertEquals("100.00", text(cards, R.id.availableMoney));
        assertTrue(find(root, "8800123456").getText().toString().contains("可用"));
        assertTrue("past its last day", find(root, "8800123457").getText().toString().contains("已过期"));
        assertTrue("no balance left", find(root, "8800100001").getText().toString().contains("已用完"));
        assertFalse(cards.findViewById(R.id.noGiftCardView).isShown());
    }

    @Test
    public void aRotationKeepsOneGiftCardList() {
        session.logIn(server.get().accountByName("13800138000"));
        // setup() runs create, start and resume; recreate() then destroys and rebuilds the
        // activity the way a rotation does.
        ActivityController<AppGiftCardActivity> cards = Robolectric.buildActivity(AppGiftCardActivity.class).setup();

        cards.recreate();

        // A single child means the rebuilt activity has not added the list a second time.
        assertEquals(1, ((ViewGroup) cards.get().findViewById(R.id.fl_gitcard_content)).getChildCount());
    }

    @Test
    public void aPhoneBoundInTheWalletLeadsThePayRowToSettingThePassword() {
        // logIn() returns the server-side Account, so the test can change it while the page is
        // open.
        Account account = session.logIn();
        ActivityController<AppAccountManagerPage> page = Robolectric.buildActivity(AppAccountManagerPage.class).setup();
        // The root view stays hidden until the wallet info has loaded.
        Wait.until("the wallet info", () -> page.get().findViewById(R.id.account_manager_rootview).isShown());
        page.get().findViewById(R.id.account_manage_resetpaypwd_rl).performClick();
        // The new account has no bound phone, so the row asks the wallet to bind one first.
        assertEquals(WalletActivity.STEP_BIND_PHONE, started(WalletActivity.class).getIntExtra(WalletActivity.EXTRA_STEP, 0));

        // Stopping and restarting the page makes it fetch the wallet info again after the account
        // changes on the server.
        page.pause().stop();
        // Setting mobile is how the server-side account gets a bound phone.
        account.mobile = account.userName;
        page.restart().resume();
        // Waits on the SDK's wallet controller, not the view: the root view is already shown, so
        // only the refreshed info tells that the reload finished.
        Wait.until("the wallet info again", () -> WalletCreator.getWalletController().getWalletBaseInfo().hasBindMobile());
        page.get().findViewById(R.id.account_manage_resetpaypwd_rl).performClick();

        assertEquals(WalletActivity.STEP_SET_PASSWORD, started(WalletActivity.class).getIntExtra(WalletActivity.EXTRA_STEP, 0));
    }

    @Test
    public void payPasswordRowFollowsTheWalletInfo() throws Exception {
        Account account = session.logIn();
        assertEquals(WalletActivity.STEP_BIND_PHONE, payRowStep("设置支付密码"));

        // payRowStep opens a new page each time, so this change is picked up without a restart.
        account.mobile = account.userName;
        assertEquals(WalletActivity.STEP_SET_PASSWORD, payRowStep("设置支付密码"));

        session.logIn(server.get().accountByName("13800138000"));
        assertEquals(WalletActivity.STEP_CHANGE_PASSWORD, payRowStep("修改支付密码"));
        // Opens the wallet at the change step directly and checks that its title uses the same
        // label as the row.
        WalletActivity wallet = show(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WalletActivity.class).putExtra(WalletActivity.EXTRA_STEP, WalletActivity.STEP_CHANGE_PASSWORD));
        assertEquals("修改支付密码", text(wallet, R.id.title));
    }

    @Test
    public void loginPasswordRowOpensTheResetScreen() {
        session.logIn();
        AppAccountManagerPage page = accountPage();
        assertEquals("账户管理", text(page, R.id.title));
        page.findViewById(R.id.account_manage_resetloginpwd_rl).performClick();
        started(AppResetLoginPasswordActivity.class);
    }

    @Test
    public void accountPageStaysHiddenWithoutWalletInfo() {
        // No sign-in, so the wallet info query fails and a toast reports it.
        AppAccountManagerPage page = show(AppAccountManagerPage.class, null);
        Wait.until("the failure", () -> "账户信息查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // Runs what is still queued after the toast, so the hidden check sees the settled page.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.findViewById(R.id.account_manager_rootview).isShown());
    }

    /** Opens the account page, checks the pay row's label, taps it: the wallet step asked for. */
    private static int payRowStep(String label) {
        AppAccountManagerPage page = accountPage();
        assertEquals(label, text(page, R.id.account_manage_resetpaypwd_tv));
        page.findViewById(R.id.account_manage_resetpaypwd_rl).performClick();
        // started() gives the Intent that launched WalletActivity; 0 is returned if the step extra
        // is missing.
        return started(WalletActivity.class).getIntExtra(WalletActivity.EXTRA_STEP, 0);
    }

    /** As settings opens it, with the wallet info loaded. */
    private static AppAccountManagerPage accountPage() {
        AppAccountManagerPage page = show(AppAccountManagerPage.class, null);
        Wait.until("the wallet info", () -> page.findViewById(R.id.account_manager_rootview).isShown());
        // The name row shows the signed-in session user's name.
        assertEquals(Session.getUserEntity().getUserName(), text(page, R.id.accout_manage_name_tv));
        return page;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
