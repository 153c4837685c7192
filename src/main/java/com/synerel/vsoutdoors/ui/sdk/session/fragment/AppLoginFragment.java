/*
 * Adapts the SDK login fragment with this app's layout, a security-check view, register, settings
 * and third-party login entries, and clear buttons that depend on focus. initView creates the
 * AppFDSView whose session id and captcha code go along with each login request. requestLogin
 * hashes the password, calls the session controller, and on success saves the returned user before
 * closing the host activity. On failure it shows the server message and runs the security check
 * again. onClick handles this fragment's own buttons and passes every other id to the base class.
 */
package com.synerel.vsoutdoors.ui.sdk.session.fragment;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.session.ui.fragment.LoginFragment;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.person.setting.SettingActivity;
import com.synerel.vsoutdoors.ui.sdk.session.AppFDSView;

/**
 * <p>
 * Title:登录界面
 * </p>
 */
public class AppLoginFragment extends LoginFragment {

    protected TextView register_TV;
    /**
     * 登录后回调标识，不为 -1 时关闭页面使用推出动画
     */
    protected int loginCallback = -1;
    protected View qqLogin_LL; // 微信登录
    protected View weiboLogin_LL; // 微博登录

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        register_TV = (TextView) rootView.findViewById(R.id.register_TV);
        qqLogin_LL = rootView.findViewById(R.id.qqLogin_LL);
        weiboLogin_LL = rootView.findViewById(R.id.weiboLogin_LL);
        // "LOGIN" is the scene label given to the security-check view; requestLogin reads its
        // session id and captcha code, so it must exist before any login attempt.
        mFDSView = new AppFDSView("LOGIN", fragmentActivity, rootView.findViewById(R.id.secure_check_layout));
    }

    @Override
    protected void initListener() {
        super.initListener();
        register_TV.setOnClickListener(this);
        qqLogin_LL.setOnClickListener(this);
        weiboLogin_LL.setOnClickListener(this);
        // The settings and cancel views are looked up in mRootView when wiring, so they are not
        // kept in fields.
        mRootView.findViewById(R.id.setting).setOnClickListener(this);
        mRootView.findViewById(R.id.cancel).setOnClickListener(this);
        userName_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                focusUserNameETWithDel(view,hasFocus);
            }
        });

        passWord_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                focusPassWordETWithDel(view,hasFocus);
            }
        });
    }


    /**
     * The delete icon is visible only while the field has focus and holds text; losing focus
     * always hides it.
     */
    private void focusUserNameETWithDel(View view, boolean hasFocus){
        Editable s = ((EditText)view).getText();
        if(hasFocus){
            if(s != null && s.length() > 0){
                userDelView.setVisibility(View.VISIBLE);
            }else{
                userDelView.setVisibility(View.GONE);
            }
        }else{
            userDelView.setVisibility(View.GONE);
        }
    }

    private void focusPassWordETWithDel(View view, boolean hasFocus){
        Editable s = ((EditText)view).getText();
        if(hasFocus){
            if(s != null && s.length() > 0){
                passwordDelView.setVisibility(View.VISIBLE);
            }else{
                passwordDelView.setVisibility(View.GONE);
            }
        }else{
            passwordDelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestLogin() {
        SessionSupport.showProgress(fragmentActivity);
        // The password is sent as an MD5 sum of the bytes of new String(user_password) in the
        // default charset, never in plain form.
        mSessionController.login(user_name, Md5Util.makeMd5Sum(new String(user_password).getBytes()), mFDSView.getSessionId(), mFDSView.getCaptchaCode(), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                SessionSupport.hideProgress(fragmentActivity);
                UserEntity userEntity = (UserEntity) data;
                // Before saving, the user is marked as auto-login, given type 2000 and stamped
                // with the current time; the token is written before the host activity finishes.
                userEntity.setAuto(true);
                userEntity.setType(2000);
                userEntity.setSaveTime(System.currentTimeMillis());
                UserEntityKeeper.writeAccessToken(userEntity);
                getActivity().finish();

            }

            @Override
            public void onFailed(VipAPIStatus status) {
                SessionSupport.hideProgress(fragmentActivity);
                ToastUtils.showToast(status.getMessage());
                // After a failed login the security check runs again, so the next attempt uses
                // fresh FDS values.
                mFDSView.doSecureCheck();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                fragmentActivity.finish();
                // overridePendingTransition has to follow finish to affect this exit; it is used
                // only when loginCallback is not -1.
                if(-1 != loginCallback){
                    fragmentActivity.overridePendingTransition(R.anim.anim_activity_enter_push_in, R.anim.anim_activity_exit_push_out);
                }
                break;
            case R.id.setting:
                Intent intent = new Intent(fragmentActivity, SettingActivity.class);
                // The extra tells SettingActivity it was opened from the login page.
                intent.putExtra("is_from_login_page", true);
                this.startActivity(intent);
                break;
            case R.id.register_TV:
                mSessionController.startRegister(fragmentActivity);
                break;
            // Despite its name, this view starts WeChat login, as its field comment says.
            case R.id.qqLogin_LL:
                mSessionController.startWeiXinLogin(fragmentActivity);
                break;
            case R.id.weiboLogin_LL:
                mSessionController.startWeiBoLogin(fragmentActivity);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Only delegates to the base class, which keeps its result handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }
}
