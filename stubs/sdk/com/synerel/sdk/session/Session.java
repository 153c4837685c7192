// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.synerel.sdk.base.SdkContext;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/** The session: who is logged in, and the login / register entry points. */
public class Session {

    private static final List<SessionCallback> loginCallbacks = new ArrayList<SessionCallback>();
    private static final List<SessionCallback> registerCallbacks = new ArrayList<SessionCallback>();
    /** The application the waiting callbacks belong to; callbacks of an earlier one are dropped. */
    private static Context callbacksOwner;

    /** Never null: an empty entity when logged out. */
    public static UserEntity getUserEntity() {
        return UserEntityKeeper.readAccessToken();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserEntity().getUserToken());
    }

    public static void logout() {
        UserEntityKeeper.clear();
    }

    /** Logged in: calls back at once. Otherwise opens the login screen and calls back when it closes. */
    public static void startNormalLogin(Context context, SessionCallback callback) {
        start(context, callback, true);
    }

    /** Like startNormalLogin, with the register screen. */
    public static void startRegister(Context context, SessionCallback callback) {
        start(context, callback, false);
    }

    private static void start(Context context, final SessionCallback callback, final boolean login) {
        if (isLogin()) {
            if (callback != null) {
                callback.callback(getUserEntity());
            }
            return;
        }
        final Context screenContext = screenContext(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    pending(login).add(callback);
                }
                if (login) {
                    SessionCreator.getSessionFlow().enterNormalLogin(screenContext);
                } else {
                    SessionCreator.getSessionFlow().enterRegister(screenContext);
                }
            }
        });
    }

    /** A context that can start the screen: an Activity as it is, any other with FLAG_ACTIVITY_NEW_TASK. */
    private static Context screenContext(Context context) {
        if (context instanceof Activity) {
            return context;
        }
        Context base = context != null ? context.getApplicationContext() : SdkContext.get();
        return new ContextWrapper(base) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }

    private static List<SessionCallback> pending(boolean login) {
        if (callbacksOwner != SdkContext.get()) {
            callbacksOwner = SdkContext.get();
            loginCallbacks.clear();
            registerCallbacks.clear();
        }
        return login ? loginCallbacks : registerCallbacks;
    }

    /** Called by LoginFragment when its screen closes. */
    public static void onLoginScreenClosed() {
        fire(pending(true));
    }

    /** Called by RegisterFragment when its screen closes. */
    public static void onRegisterScreenClosed() {
        fire(pending(false));
    }

    private static void fire(List<SessionCallback> callbacks) {
        if (callbacks.isEmpty()) {
            return;
        }
        List<SessionCallback> waiting = new ArrayList<SessionCallback>(callbacks);
        callbacks.clear();
        UserEntity userEntity = getUserEntity();
        for (SessionCallback callback : waiting) {
            callback.callback(userEntity);
        }
    }
}
