/*
 * Robolectric tests that drive the register, terms-of-service, find-password and
 * change-login-password screens against a stub API server, checking toasts, view visibility and
 * the account record the server keeps. Each test builds an activity, fills fields by id through
 * type, taps buttons, and follows the intent a screen started into the next screen built from that
 * same intent. Server replies come back asynchronously, so they are awaited with Wait.until, while
 * idle only drains work already queued on the main looper. The login helpers newAccount,
 * loginScreen, logIn and closes come from LoginTest, and a screen that finishes must go through
 * closes so its close reaches the session.
 */
package com.synerel.vsoutdoors.session;

import static com.synerel.vsoutdoors.session.LoginTest.closes;
import static com.synerel.vsoutdoors.session.LoginTest.logIn;
import static com.synerel.vsoutdoors.session.LoginTest.loginScreen;
import static com.synerel.vsoutdoors.session.LoginTest.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.stubs.server.Account;
import com.synerel.stubs.server.ApiServer;
import com.synerel.stubs.server.SessionApi;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.ui.sdk.accountmanager.AppResetLoginPasswordActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppFindPasswordViewActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppLoginActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppRegisterActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppTermsOfServiceActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and its terms (jobs 3, 4), find password (job 5), change login password (job 6). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * As JUnit rules these wrap every test; the stub server is reached through server.get(), and
     * session.logIn supplies an already logged-in account.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    /**
     * Runs everything queued on the main looper, so callbacks posted by a click or a server reply
     * have run before the next assertion reads the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the view with that id to EditText; an id naming any other kind of view throws
     * ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Validation happens inside the activity when the button is tapped, so callers read the latest
     * toast straight afterwards.
     */
    private static void register(Activity screen, String name, String password) {
        type(screen, R.id.userName_ET, name);
        type(screen, R.id.passWord_ET, password);
        screen.findViewById(R.id.register_BTN).performClick();
    }

    @Test
    public void registerRejectsBadNameAndPasswordAndTogglesShowPassword() {
        // Each bad input is rejected locally with a toast: "hiker" is neither phone nor email, and
        // the email is 22 + 12 = 34 characters, over the limit of 30.
        AppRegisterActivity screen = Robolectric.buildActivity(AppRegisterActivity.class).setup().get();
        register(screen, "hiker", "123456");
        assertEquals("请输入正确的手机号或邮箱（不超过30个字符）", ShadowToast.getTextOfLatestToast());
        register(screen, "a234567890123456789012@example.com", "123456");
        assertEquals("请输入正确的手机号或邮箱（不超过30个字符）", ShadowToast.getTextOfLatestToast());
        // Five characters is one short of the 6–20 range, and the rejection also clears the
        // password field, as the next assertion checks.
        register(screen, "13611112222", "12345");
        assertEquals("密码长度须为6-20位", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.passWord_ET)).getText().toString());
        // The space makes the password fail the allowed-character rule even though its length is
        // 7.
        register(screen, "13611112222", "12 3456");
        assertEquals("密码只能包含字母、数字和符号", ShadowToast.getTextOfLatestToast());
        // After draining the looper, none of the rejected attempts has finished the screen or
        // created the "hiker" account on the server.
        idle();
        assertFalse(screen.isFinishing());
        assertNull(server.get().accountByName("hiker"));

        // password_show toggles the field: the first tap drops the PasswordTransformationMethod so
        // the text shows, the second puts it back.
        EditText password = screen.findViewById(R.id.passWord_ET);
        screen.findViewById(R.id.password_show).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(R.id.password_show).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void termsLinkOpensTheBundledTermsWhoseHeaderHidesOnScroll() {
        AppRegisterActivity register = Robolectric.buildActivity(AppRegisterActivity.class).setup().get();
        // The terms screen is then built from the very intent the register screen started, so it
        // receives whatever extras were passed.
        register.findViewById(R.id.terms_of_service).performClick();
        Intent started = shadowOf(register).getNextStartedActivity();
        assertEquals(AppTermsOfServiceActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AppTermsOfServiceActivity> terms = Robolectric.buildActivity(AppTermsOfServiceActivity.class, started).setup();
        WebView page = terms.get().findViewById(R.id.terms_of_service_view);
        // The WebView loads the bundled asset page rather than a remote one; the title is set and
        // the share button is hidden.
        assertEquals("file:///android_asset/tos.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("服务条款", ((TextView) terms.get().findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, terms.get().findViewById(R.id.share).getVisibility());

        View header = terms.get().findViewById(R.id.header);
        // The height must be positive, or the top check below would pass trivially with a header
        // of height 0.
        assertTrue(header.getHeight() > 0);
        // Moving the finger up from y 400 to 200 hides the header by placing its top at minus its
        // own height; moving down from 200 to 400 brings it back to 0.
        swipe(terms.get(), 400, 200);
        assertEquals(-header.getHeight(), header.getTop());
        swipe(terms.get(), 200, 400);
        assertEquals(0, header.getTop());
        terms.get().findViewById(R.id.left).performClick();
        assertTrue(terms.get().isFinishing());
    }

    /**
     * A bare DOWN at fromY and UP at toY 100 ms later, both at x 100 and with no MOVE events in
     * between; then two seconds of main-looper time pass so work the gesture posted with a delay
     * has run before the caller reads the header.
     */
    private static void swipe(Activity screen, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void registerFromTheLoginScreenCreatesTheAccountAndLogsIn() {
        // A plain Activity stands in for the caller; the one-element array lets the lambda record
        // the isLogin value it is called back with.
        Activity person = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] loggedIn = {false};
        AccountHelper.getInstance().checkLogin(person, (isLogin, user) -> loggedIn[0] = isLogin);
        idle();
        // Logged out, checkLogin starts the login screen; loginScreen asserts the intent targets
        // it before building it.
        ActivityController<AppLoginActivity> login = loginScreen(shadowOf(person).getNextStartedActivity());
        login.get().findViewById(R.id.register_TV).performClick();
        ActivityController<AppRegisterActivity> register = Robolectric.buildActivity(AppRegisterActivity.class,
                shadowOf(login.get()).getNextStartedActivity()).setup();

        // The server refuses this number as already registered, and the screen then shows the
        // captcha check that the next attempt must fill in.
        register(register.get(), "13800138000", "abc123");
        View check = register.get().findViewById(R.id.secure_check_layout);
        Wait.until("the secure check", () -> check.getVisibility() == View.VISIBLE);
        assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());

        // "135" plus an 8-digit number from 10000000 to 99999999 gives an 11-digit mobile-like
        // name, e.g. 0.5 → 45000000 + 10000000 → "13555000000", very likely not taken yet.
        String name = "135" + (int) (Math.random() * 90000000 + 10000000);
        register.get().findViewById(R.id.female_RB).performClick();
        // With the check visible the register request must carry the captcha, which is read back
        // from the stub server.
        type(register.get(), R.id.secure_check_ET, SessionApi.of(server.get()).lastCaptcha());
        register(register.get(), name, "abc123");
        closes(register);
        // The login screen underneath is paused and resumed, as when the register screen above it
        // goes away, and it then finishes by itself.
        login.pause().resume();
        closes(login);

        // The callback got true; the server stores the MD5 of the password, the gender from the
        // radio button and the name as mobile, and AccountHelper holds the same token.
        assertTrue(loggedIn[0]);
        Account a = server.get().accountByName(name);
        assertEquals(ApiServer.md5("abc123"), a.password);
        assertEquals("FEMALE", a.gender);
        assertEquals(name, a.mobile);
        assertEquals(a.userToken, AccountHelper.getInstance().getUserInfo().userToken);
    }

    @Test
    public void findPasswordWithTheIssuedCodeThenLogInWithTheNewOne() {
        // newAccount creates the account with password 123456, which the login at the end no
        // longer uses.
        Account a = newAccount();
        ActivityController<AppLoginActivity> login = Robolectric.buildActivity(AppLoginActivity.class).setup();
        login.get().findViewById(R.id.forgetPW_TV).performClick();
        ActivityController<AppFindPasswordViewActivity> find = Robolectric.buildActivity(AppFindPasswordViewActivity.class,
                shadowOf(login.get()).getNextStartedActivity()).setup();
        Activity screen = find.get();
        assertEquals("找回密码", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // Seven digits fail the local format check, so the toast appears at once; the well-formed
        // but unknown number is refused by the server, so that toast is awaited.
        type(screen, R.id.et_username, "1371234");
        screen.findViewById(R.id.btn_send_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_username, "13099999999");
        screen.findViewById(R.id.btn_send_code).performClick();
        Wait.until("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        // A registered number moves the screen to the code step, whose tip ends with the number;
        // the code the server sent is read from the stub.
        type(screen, R.id.et_username, a.userName);
        screen.findViewById(R.id.btn_send_code).performClick();
        View verify = screen.findViewById(R.id.include_verifyphone);
        Wait.until("the code step", () -> verify.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.txt_tipphone)).getText().toString().endsWith(a.userName));
        String code = SessionApi.of(server.get()).smsCode(a.userName);

        // An empty code is rejected locally before any request.
        screen.findViewById(R.id.btn_password_reset).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_verify_code, code);
        // A 5-character password fails the 6–20 rule even with the right code.
        type(screen, R.id.et_password, "12345");
        screen.findViewById(R.id.btn_password_reset).performClick();
        assertEquals("密码须为6-20位字母、数字或符号", ShadowToast.getTextOfLatestToast());
        // Appending "0" guarantees a code that cannot match, so the server refuses it.
        type(screen, R.id.et_verify_code, code + "0");
        type(screen, R.id.et_password, "newpass1");
        screen.findViewById(R.id.btn_password_reset).performClick();
        Wait.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Back on this screen asks for confirmation in a dialog; cancelling it leaves the screen
        // open.
        screen.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(screen.isFinishing());

        // The right code and a valid password succeed; the server updates the same Account object
        // newAccount returned, so a.password shows the new hash.
        type(screen, R.id.et_verify_code, code);
        type(screen, R.id.et_password, "newpass1");
        screen.findViewById(R.id.btn_password_reset).performClick();
        closes(find);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ApiServer.md5("newpass1"), a.password);

        // Logging in with the new password on the original login screen proves the reset took
        // effect.
        logIn(login.get(), a.userName, "newpass1");
        closes(login);
        assertEquals(a.userToken, AccountHelper.getInstance().getUserInfo().userToken);
    }

    @Test
    public void changeLoginPasswordFromTheAccountPage() {
        // The reset screen is opened directly with an account already logged in.
        Account a = session.logIn();
        ActivityController<AppResetLoginPasswordActivity> reset = Robolectric.buildActivity(AppResetLoginPasswordActivity.class).setup();
        Activity screen = reset.get();
        assertEquals("修改登录密码", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        type(screen, R.id.et_username, a.userName);
        screen.findViewById(R.id.btn_send_code).performClick();
        // Waits for both the SMS code to exist on the server and the verify step to show, since
        // the two may happen in either order.
        Wait.until("the code", () -> SessionApi.of(server.get()).smsCode(a.userName) != null
                && screen.findViewById(R.id.include_verifyphone).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_verify_code, SessionApi.of(server.get()).smsCode(a.userName));
        type(screen, R.id.et_password, "changed9");
        screen.findViewById(R.id.btn_password_reset).performClick();
        closes(reset);
        // The server-side hash changes to that of the new password.
        assertEquals(ApiServer.md5("changed9"), a.password);
    }
}
