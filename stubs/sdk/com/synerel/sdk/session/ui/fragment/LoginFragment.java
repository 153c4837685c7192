// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.vsoutdoors.R;

/** Login screen: user name + password, with the captcha check after a failure. */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    protected EditText userName_ET;
    protected EditText passWord_ET;
    protected View userDelView;
    protected View passwordDelView;
    protected FDSView mFDSView;
    protected String user_name;
    protected String user_password;
    protected SessionController mSessionController = new SessionController();

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View rootView) {
        userName_ET = (EditText) rootView.findViewById(R.id.userName_ET);
        passWord_ET = (EditText) rootView.findViewById(R.id.passWord_ET);
        userDelView = rootView.findViewById(R.id.username_del);
        passwordDelView = rootView.findViewById(R.id.password_del);
        mFDSView = new FDSView("LOGIN", fragmentActivity, rootView.findViewById(R.id.secure_check_layout));
    }

    @Override
    protected void initListener() {
        mRootView.findViewById(R.id.login_BTN).setOnClickListener(this);
        mRootView.findViewById(R.id.forgetPW_TV).setOnClickListener(this);
        userDelView.setOnClickListener(this);
        passwordDelView.setOnClickListener(this);
        View register = mRootView.findViewById(R.id.register_BTN);
        if (register != null) {
            register.setOnClickListener(this);
        }
        View weixin = mRootView.findViewById(R.id.weixinLogin_LL);
        if (weixin != null) {
            weixin.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_BTN:
                user_name = userName_ET.getText().toString().trim();
                user_password = passWord_ET.getText().toString();
                if (validateLogin(user_name, user_password)) {
                    requestLogin();
                }
                break;
            case R.id.forgetPW_TV:
                SessionCreator.getSessionFlow().enterFindPassword(fragmentActivity);
                break;
            case R.id.username_del:
                userName_ET.setText("");
                break;
            case R.id.password_del:
                passWord_ET.setText("");
                break;
            case R.id.register_BTN:
                mSessionController.startRegister(fragmentActivity);
                break;
            case R.id.weixinLogin_LL:
                mSessionController.startWeiXinLogin(fragmentActivity);
                break;
            default:
                break;
        }
    }

    /** Empty name and/or password: a tip, and no request. */
    protected boolean validateLogin(String userName, String password) {
        int tip = 0;
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)) {
            tip = R.string.session_login_validate_login_fail_tips3;
        } else if (TextUtils.isEmpty(userName)) {
            tip = R.string.session_login_validate_login_fail_tips1;
        } else if (TextUtils.isEmpty(password)) {
            tip = R.string.session_login_validate_login_fail_tips2;
        }
        if (tip != 0) {
            Toast.makeText(fragmentActivity, tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    protected void requestLogin() {
        SessionSupport.showProgress(fragmentActivity);
        mSessionController.login(user_name, Md5Util.makeMd5Sum(user_password.getBytes()), mFDSView.getSessionId(),
                mFDSView.getCaptchaCode(), new SessionEntryCallback(fragmentActivity, mFDSView));
    }

    /** Back on top while logged in (e.g. after registering from here): the login is done. */
    @Override
    public void onResume() {
        super.onResume();
        if (Session.isLogin()) {
            fragmentActivity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity().isFinishing()) {
            Session.onLoginScreenClosed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity().isFinishing()) {
            Session.onLoginScreenClosed();
        }
    }
}
