/*
 * Wraps each test in a logout on both sides, because AccountHelper keeps its state across tests.
 * logIn takes an ApiServer account and writes its credentials where the SDK keeps the session. It
 * then has AccountHelper check the login and runs the main looper, so the check's posted work is
 * done before the test continues. The server comes from ServerRule's shared instance, started on
 * first use.
 */
package com.synerel.vsoutdoors;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.stubs.server.Account;
import com.synerel.stubs.server.ApiServer;
import com.synerel.vsoutdoors.helper.AccountHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts each test logged out (the app's singletons outlive a test) and signs in a fresh account
 * of the server stand-in as the SDK's login screen leaves the session, for tests of other jobs:
 * {@code @Rule public final TestSession session = new TestSession();}
 */
public class TestSession extends ExternalResource {

    @Override
    protected void before() {
        AccountHelper.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        AccountHelper.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /** A new account on the server, kept as the session's user and taken up by AccountHelper. */
    public Account logIn() {
        // The first argument is seven fixed characters plus a random number from 1000 to 9999, so
        // eleven characters in all, and each call registers a new account.
        return logIn(ServerRule.server().addAccount("1390000" + (int) (Math.random() * 9000 + 1000), "123456"));
    }

    /** That account of the server, as above, after logging out whoever is in. */
    public Account logIn(Account account) {
        AccountHelper.getInstance().logout(RuntimeEnvironment.getApplication());
        JsonObject json = new JsonObject();
        json.addProperty("userId", account.userId);
        json.addProperty("userToken", account.userToken);
        json.addProperty("userSecret", account.userSecret);
        json.addProperty("userName", account.userName);
        // The JSON goes through the SDK's own Gson, so UserEntity is filled by the SDK's field
        // mapping rather than by setters.
        UserEntityKeeper.writeAccessToken(SdkHttp.GSON.fromJson(json, UserEntity.class));
        // The empty callback is enough: checkLogin is called so AccountHelper takes up the stored
        // token, and idling the main looper next lets what it posts run before the account is
        // returned.
        AccountHelper.getInstance().checkLogin(RuntimeEnvironment.getApplication(), (isLogin, userInfo) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return account;
    }

    public ApiServer server() {
        return ServerRule.server();
    }
}
