// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.synerel.sdk.base.SdkContext;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.session.model.entity.UserEntity;

/** Keeps the logged-in user in the SDK's SharedPreferences. */
public class UserEntityKeeper {

    private static final String PREFS = "sdk_session";
    private static final String KEY_USER = "user_entity";

    private static SharedPreferences prefs() {
        return SdkContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(UserEntity userEntity) {
        prefs().edit().putString(KEY_USER, SdkHttp.GSON.toJson(userEntity)).commit();
    }

    /** The kept user, or an empty entity when nobody is logged in. */
    public static UserEntity readAccessToken() {
        String json = prefs().getString(KEY_USER, null);
        if (json == null) {
            return new UserEntity();
        }
        return SdkHttp.GSON.fromJson(json, UserEntity.class);
    }

    public static void clear() {
        prefs().edit().remove(KEY_USER).commit();
    }
}
