/*
 * Keeps the app's view of the signed-in user in step with the session library. One lazily built
 * instance holds a UserInfoModel, and a static flag records the login state last applied;
 * updateUserInfo copies session fields in or resets them only when that state changes, and sets or
 * clears CpConfig.vipruid to match. Login, register and getUserInfo all go through it, while
 * logout clears the same state directly.
 */
package com.synerel.vsoutdoors.helper;

import android.content.Context;

import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.utils.Utils;

/**
 * 用户帐号管理
 */
public class AccountHelper {
	private static AccountHelper instance;
	/**
	 * Login state last applied to userInfo; updateUserInfo acts only when the session's state
	 * differs from it.
	 */
	static boolean mIsLogin = false;
	UserInfoModel userInfo = new UserInfoModel();
	private int beforeY;
	private int startY;

	private AccountHelper() {
		userInfo.reset();
		updateUserInfo(BaseApplication.getInstance(), Session.getUserEntity(), false);
	}

	/**
	 * Not synchronized; the first call builds the instance and reads the current session right
	 * away.
	 */
	public static AccountHelper getInstance() {
		if (instance == null) {
			instance = new AccountHelper();
		}
		return instance;
	}

	void updateUserInfo(final Context context, UserEntity userEntity,
			boolean newLogin) {

		boolean isLogin = true;
		// A null or empty token counts as logged out.
		if (userEntity.getUserToken() == null||userEntity.getUserToken().length()<=0) {
			isLogin = false;
		}

		// Nothing is copied when the state is unchanged, so a new token under an unchanged
		// logged-in state is not picked up here.
		if (isLogin!=mIsLogin) {
			if (isLogin) {
				mIsLogin = true;
				userInfo.userId = userEntity.getUserId();
				userInfo.userToken = userEntity.getUserToken();
				userInfo.nickName = userEntity.getUserName();
				userInfo.userSecret = userEntity.getUserSecret();
				CartHelper.getInstance().queryCartInfoAsyn(context);
				CpConfig.vipruid = userInfo.userId;

				if (newLogin && context != null) {
					OrderHelper.getInstance().freshOrderInfo(context);
				}
			} else {
				mIsLogin = false;
				userInfo.reset();
				CpConfig.vipruid = null;
			}
		}
	}

	/**
	 * Asks the session directly, so the answer can differ from mIsLogin until updateUserInfo next
	 * runs.
	 */
	public boolean isLogin() {
		return Session.isLogin();
	}

	public UserInfoModel getUserInfo() {
		// Passes !mIsLogin as newLogin, so if the session became logged in since the last check,
		// orders are refreshed too.
		updateUserInfo(BaseApplication.getInstance(), Session.getUserEntity(), !mIsLogin);
		return userInfo;
	}

	/**
	 * Copies six profile fields into the existing object; the token and secret keep their values.
	 */
	public void setUserInfo(UserInfoModel user) {
		if (Utils.isNull(userInfo)) {
			userInfo = user;
		} else {
			userInfo.nickName = user.nickName;
			userInfo.birthday = user.birthday;
			userInfo.gender = user.gender;
			userInfo.mobile = user.mobile;
			userInfo.userId = user.userId;
			userInfo.avatar = user.avatar;
		}
	}

	public void checkLogin(final Context context, final AccountCallback _callback) {
		Session.startNormalLogin(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				updateUserInfo(context,  userEntity, !mIsLogin);
				_callback.UserInfo(mIsLogin, userInfo);
			}
		});
	}

	public boolean doRegister(final Context context,
			final AccountCallback _callback) {
		Session.startRegister(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				updateUserInfo(context,  userEntity, !mIsLogin);
				_callback.UserInfo(mIsLogin, userInfo);
			}
		});
		return true;
	}

	public void logout(Context context) {
		Session.logout();
		mIsLogin = false;
		userInfo.reset();
		CpConfig.vipruid =null;
	}

	public interface AccountCallback {
		public void UserInfo(boolean isLogin, UserInfoModel userInfo);
	}
}
