// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.control;

import android.app.Activity;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.vsoutdoors.R;

import java.util.HashMap;
import java.util.Map;

/** The session screens' requests to the SDK server, and their links to other screens. */
public class SessionController {

    /** onSuccess gets the logged-in UserEntity. */
    public void login(String userName, String md5Password, String sessionId, String captcha, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", text(userName));
        params.put("password", text(md5Password));
        params.put("sessionId", text(sessionId));
        params.put("captcha", text(captcha));
        SdkHttp.request("/sdk/session/login", params, UserEntity.class, callback);
    }

    /** Creates the account and logs it in; onSuccess gets the UserEntity. */
    public void register(String userName, String md5Password, String gender, String sessionId, String captcha,
                         VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", text(userName));
        params.put("password", text(md5Password));
        params.put("gender", text(gender));
        params.put("sessionId", text(sessionId));
        params.put("captcha", text(captcha));
        SdkHttp.request("/sdk/session/register", params, UserEntity.class, callback);
    }

    /** Asks the server to send a find-password code to the mobile number. */
    public void sendFindPasswordCode(String mobile, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", text(mobile));
        SdkHttp.request("/sdk/session/sendcode", params, null, callback);
    }

    /** Sets a new password for the account of the mobile number, given the code it received. */
    public void resetPassword(String mobile, String code, String md5Password, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", text(mobile));
        params.put("code", text(code));
        params.put("password", text(md5Password));
        SdkHttp.request("/sdk/session/resetpassword", params, null, callback);
    }

    public void startRegister(Activity activity) {
        SessionCreator.getSessionFlow().enterRegister(activity);
    }

    /** Third-party login stand-in: the WeChat app is not installed. */
    public void startWeiXinLogin(Activity activity) {
        ToastUtils.showToast(activity.getString(R.string.session_weixin_notinstall_toast));
    }

    /** Third-party login stand-in: the Weibo app is not installed. */
    public void startWeiBoLogin(Activity activity) {
        ToastUtils.showToast("未安装微博客户端");
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
