/*
 * Robolectric tests of logging in through AppLoginActivity against the stub server, and of
 * AccountHelper keeping its user info in step with the SDK Session. The package-private static
 * helpers are shared with AccountScreensTest: newAccount creates a server account, loginScreen
 * builds the login activity from the intent an entry started, logIn fills and submits the form,
 * and closes waits for the screen to finish and then runs its pause, stop and destroy. Login
 * entries covered are the person tab, a plain SessionCreator flow, AccountHelper.checkLogin and an
 * expired token found by DataService. Asynchronous server replies are awaited with Wait.until, and
 * idle drains the main looper.
 */
package com.synerel.vsoutdoors.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.stubs.server.Account;
import com.synerel.stubs.server.ApiServer;
import com.synerel.stubs.server.SessionApi;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.common.exception.ServerErrorException;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.person.setting.SettingActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppFindPasswordViewActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppLoginActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppRegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in (jobs 1, 2, 7) and AccountHelper following the session (job 8). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * As JUnit rules these wrap every test: the stub server for server.get(), and session.logIn
     * for tests that start logged in.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    /**
     * The application context is used for logout and DataService, and to read activities started
     * from the application rather than from a screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new server account named by a mobile number, password 123456. */
    static Account newAccount() {
        // "137" plus an 8-digit number from 10000000 to 99999999, e.g. 0.25 → 22500000 + 10000000
        // → "13732500000"; callers rely on the fixed password 123456.
        return ServerRule.server().addAccount("137" + (int) (Math.random() * 90000000 + 10000000), "123456");
    }

    /** The login screen of an intent some entry started. */
    static ActivityController<AppLoginActivity> loginScreen(Intent started) {
        // Fails fast when the entry started some other screen; setup then takes the activity
        // through create, start and resume.
        assertEquals(AppLoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AppLoginActivity.class, started).setup();
    }

    static void logIn(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.userName_ET)).setText(name);
        ((EditText) login.findViewById(R.id.passWord_ET)).setText(password);
        login.findViewById(R.id.login_BTN).performClick();
    }

    /** Waits for a screen to finish itself, then lets it close (the session calls back on close). */
    static void closes(ActivityController<? extends Activity> screen) {
        // Wait.until polls isFinishing; only after that does the controller drive the remaining
        // lifecycle, so the destroy callbacks run after the activity has finished itself.
        Wait.until("the screen finishes", screen.get()::isFinishing);
        screen.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void personTabOpensAfterLoggingIn() {
        Account a = newAccount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, the person tab adds no PERSON fragment and instead starts the login screen.
        main.findViewById(MainActivity.PERSON).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.PERSON)));

        ActivityController<AppLoginActivity> login = loginScreen(shadowOf(main).getNextStartedActivity());
        logIn(login.get(), a.userName, "123456");
        closes(login);
        // Draining the looper after the login screen closes lets MainActivity add the PERSON
        // fragment, and BaseApplication's user info now carries the user name as nickName.
        idle();

        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.PERSON)));
        UserInfoModel user = AccountHelper.getInstance().getUserInfo();
        assertEquals(a.userToken, user.userToken);
        assertEquals(a.userName, BaseApplication.getInstance().userInfo.nickName);
    }

    @Test
    public void wrongPasswordShowsMessageAndSecureCheckWhoseCaptchaMustMatch() {
        Account a = newAccount();
        ActivityController<AppLoginActivity> login = Robolectric.buildActivity(AppLoginActivity.class).setup();
        View check = login.get().findViewById(R.id.secure_check_layout);
        assertEquals(View.GONE, check.getVisibility());

        // 654321 differs from the account's password, so the server refuses and the screen then
        // reveals the captcha check.
        logIn(login.get(), a.userName, "654321");
        Wait.until("the secure check", () -> check.getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        String captcha = SessionApi.of(server.get()).lastCaptcha();
        ImageView picture = check.findViewById(R.id.secure_check_pic_IV);
        Drawable old = picture.getDrawable();
        ((EditText) check.findViewById(R.id.secure_check_ET)).setText("XXXX".equals(captcha) ? "YYYY" : "XXXX");
        logIn(login.get(), a.userName, "123456");
        // A wrong captcha makes the screen load a new picture, seen as a different Drawable
        // instance, and the session stays logged out.
        Wait.until("a new captcha", () -> picture.getDrawable() != old);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Session.isLogin());

        ((EditText) check.findViewById(R.id.secure_check_ET)).setText(SessionApi.of(server.get()).lastCaptcha().toLowerCase());
        logIn(login.get(), a.userName, "123456");
        closes(login);
        assertEquals(a.userToken, Session.getUserEntity().getUserToken());
    }

    @Test
    public void riskCheckDialogRetriesOrCloses() {
        // The risk dialog is reached by refreshing the captcha until the server stops issuing new
        // ones.
        ActivityController<AppLoginActivity> login = Robolectric.buildActivity(AppLoginActivity.class).setup();
        logIn(login.get(), newAccount().userName, "654321");
        View check = login.get().findViewById(R.id.secure_check_layout);
        Wait.until("the secure check", () -> check.getVisibility() == View.VISIBLE);

        Dialog dialog = refreshUntilRefused(login.get());
        // Confirming the dialog retries, giving a new captcha with the screen still open;
        // cancelling the next one finishes the login screen.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        ImageView picture = login.get().findViewById(R.id.secure_check_pic_IV);
        Drawable old = picture.getDrawable();
        Wait.until("a new captcha after retry", () -> picture.getDrawable() != old);
        assertFalse(login.get().isFinishing());

        refreshUntilRefused(login.get()).findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(login.get().isFinishing());
    }

    /** Taps "换一张" until the server refuses a further check; returns the risk dialog. */
    private static Dialog refreshUntilRefused(Activity login) {
        ImageView picture = login.findViewById(R.id.secure_check_pic_IV);
        // before may be null; a null latest dialog equals it, so the isShowing call is never
        // reached on null.
        Dialog before = ShadowDialog.getLatestDialog();
        // Up to ten refreshes, each waiting until either the picture changes or a new dialog
        // appears; only a new dialog that is showing ends the loop.
        for (int i = 0; i < 10; i++) {
            Drawable old = picture.getDrawable();
            login.findViewById(R.id.secure_check_refresh_IV).performClick();
            Wait.until("an answer to the check", () -> picture.getDrawable() != old
                    || ShadowDialog.getLatestDialog() != before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != before && dialog.isShowing()) {
                return dialog;
            }
        }
        fail("the checks were never refused");
        // fail throws an AssertionError, so this return only satisfies the compiler.
        return null;
    }

    @Test
    public void loginScreenTipsAndLinks() {
        ActivityController<AppLoginActivity> login = Robolectric.buildActivity(AppLoginActivity.class).setup();
        AppLoginActivity screen = login.get();
        // Empty name and empty password are each caught locally with their own toast, so no
        // waiting is needed.
        logIn(screen, "", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        logIn(screen, "13700000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // The third-party login buttons report the missing client app by toast once the looper has
        // drained.
        screen.findViewById(R.id.qqLogin_LL).performClick();
        idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.weiboLogin_LL).performClick();
        idle();
        assertEquals("未安装微博客户端", ShadowToast.getTextOfLatestToast());

        // The settings link marks its intent as coming from the login page; the register and
        // forgot-password links start their screens, and cancel finishes this one.
        screen.findViewById(R.id.setting).performClick();
        Intent setting = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra(SettingActivity.IS_FROM_LOGIN_PAGE, false));
        screen.findViewById(R.id.register_TV).performClick();
        assertEquals(AppRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.forgetPW_TV).performClick();
        assertEquals(AppFindPasswordViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkLoginWhenLoggedInCallsBackAtOnce() {
        // Already logged in, checkLogin calls back synchronously, before any idle, with the
        // matching userId, and even after draining the looper it starts no activity.
        Account a = session.logIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] loggedIn = {false};
        AccountHelper.getInstance().checkLogin(activity, (isLogin, user) -> loggedIn[0] = isLogin && a.userId.equals(user.userId));
        assertTrue(loggedIn[0]);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginFromAnotherEntryIsFollowedByAccountHelperUntilLogout() {
        Account a = newAccount();
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        // A login started through the SDK flow from an arbitrary screen, without AccountHelper, is
        // still picked up by AccountHelper once it closes.
        SessionCreator.getSessionFlow().enterNormalLogin(cart);
        ActivityController<AppLoginActivity> login = loginScreen(shadowOf(cart).getNextStartedActivity());
        logIn(login.get(), a.userName, "123456");
        closes(login);

        UserInfoModel user = AccountHelper.getInstance().getUserInfo();
        assertEquals(a.userToken, user.userToken);
        assertEquals(a.userSecret, user.userSecret);
        assertEquals(a.userName, user.nickName);
        // CpConfig.vipruid takes the user's id on login and is cleared to null by logout, while
        // the token becomes an empty string.
        assertEquals(a.userId, CpConfig.vipruid);

        AccountHelper.getInstance().logout(app);
        assertFalse(Session.isLogin());
        assertEquals("", AccountHelper.getInstance().getUserInfo().userToken);
        assertNull(CpConfig.vipruid);
    }

    @Test
    public void expiredTokenLogsOutAndOpensTheLoginAgain() throws Exception {
        Account a = session.logIn();
        // Replacing the server's token leaves the client's stored one stale, so the next
        // authenticated call is refused.
        a.userToken = ApiServer.newSecret();
        try {
            DataService.getInstance(app).getUserBaseInfo();
            fail("expected token过期");
        } catch (ServerErrorException e) {
            assertEquals("token过期", e.getMessage());
        }
        // The refusal logs the session out, and after idle the login screen has been started from
        // the application context, which needs FLAG_ACTIVITY_NEW_TASK outside an activity.
        assertFalse(Session.isLogin());
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityController<AppLoginActivity> login = loginScreen(started);
        logIn(login.get(), a.userName, "123456");
        closes(login);
        // Logging in again stores the fresh token, and the same call that failed now returns the
        // user.
        assertEquals(a.userToken, BaseApplication.getInstance().userInfo.userToken);
        assertEquals(a.userId, DataService.getInstance(app).getUserBaseInfo().userId);
    }
}
