// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.vsoutdoors.R;

/** Find password: a code is sent to the mobile number, then code + new password reset it. */
public class FindPasswordViewFragment extends BaseFragment {

    private static final int RESEND_SECONDS = 60;

    protected String username;
    protected String verify_code;
    protected EditText et_username;
    protected EditText et_verify_code;
    protected EditText et_password;
    protected View inputPhoneView;
    protected View verifyPhoneView;
    protected TextView input_error_tips;
    protected TextView verify_error_tips;
    protected TextView txt_tipphone;
    protected TextView btn_resendcode;
    protected SessionController mSessionController = new SessionController();

    private boolean codeSent;
    private int secondsLeft;
    private final Handler handler = new Handler();
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showResendState();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int provideLayoutResId() {
        return R.layout.find_pwd_fragment;
    }

    @Override
    protected void initView(View rootView) {
        inputPhoneView = rootView.findViewById(R.id.include_inputphone);
        verifyPhoneView = rootView.findViewById(R.id.include_verifyphone);
        et_username = (EditText) rootView.findViewById(R.id.et_username);
        input_error_tips = (TextView) rootView.findViewById(R.id.input_error_tips);
        txt_tipphone = (TextView) rootView.findViewById(R.id.txt_tipphone);
        et_verify_code = (EditText) rootView.findViewById(R.id.et_verify_code);
        btn_resendcode = (TextView) rootView.findViewById(R.id.btn_resendcode);
        et_password = (EditText) rootView.findViewById(R.id.et_password);
        verify_error_tips = (TextView) rootView.findViewById(R.id.verify_error_tips);
    }

    @Override
    protected void initListener() {
        mRootView.findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_error_tips.setVisibility(View.GONE);
                doSendCode();
            }
        });
        btn_resendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondsLeft <= 0) {
                    getCode();
                }
            }
        });
        mRootView.findViewById(R.id.btn_password_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify_error_tips.setVisibility(View.GONE);
                doResetPW();
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        inputPhoneView.setVisibility(View.VISIBLE);
        verifyPhoneView.setVisibility(View.GONE);
        input_error_tips.setVisibility(View.GONE);
        verify_error_tips.setVisibility(View.GONE);
    }

    protected void doSendCode() {
        username = et_username.getText().toString().trim();
        if (StringHelper.isPhone(username)) {
            getCode();
        } else {
            showTip(input_error_tips, R.string.session_findpassword_validate_fail_tips1);
        }
    }

    protected void doResetPW() {
        verify_code = et_verify_code.getText().toString().trim();
        if (TextUtils.isEmpty(verify_code)) {
            showTip(verify_error_tips, R.string.session_findpassword_validate_fail_tips3);
        } else if (!checkPassword()) {
            et_password.setText("");
            showTip(verify_error_tips, R.string.session_findpassword_validate_fail_tips2);
        } else {
            resetPW();
        }
    }

    /** Sends the code to username; on success shows the code step and the resend countdown. */
    public void getCode() {
        SessionSupport.showProgress(fragmentActivity);
        mSessionController.sendFindPasswordCode(username, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                SessionSupport.hideProgress(fragmentActivity);
                codeSent = true;
                inputPhoneView.setVisibility(View.GONE);
                verifyPhoneView.setVisibility(View.VISIBLE);
                txt_tipphone.setText(fragmentActivity.getString(R.string.session_findpassword_send_code_ok_text) + username);
                secondsLeft = RESEND_SECONDS;
                showResendState();
                handler.removeCallbacks(countdown);
                handler.postDelayed(countdown, 1000);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                SessionSupport.hideProgress(fragmentActivity);
                ToastUtils.showToast(status.getMessage());
            }
        });
    }

    /** The new password: 6 to 20 visible ASCII characters. */
    public boolean checkPassword() {
        return et_password.getText().toString().matches("[\\x21-\\x7e]{6,20}");
    }

    public void resetPW() {
        String md5Password = Md5Util.makeMd5Sum(et_password.getText().toString().getBytes());
        SessionSupport.showProgress(fragmentActivity);
        mSessionController.resetPassword(username, verify_code, md5Password, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                SessionSupport.hideProgress(fragmentActivity);
                Toast.makeText(fragmentActivity, R.string.session_findpassword_set_password_success, Toast.LENGTH_SHORT).show();
                fragmentActivity.finish();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                SessionSupport.hideProgress(fragmentActivity);
                ToastUtils.showToast(status.getMessage());
            }
        });
    }

    /** True once a code went out: leaving then asks first. */
    public boolean isCodeSent() {
        return codeSent;
    }

    private void showResendState() {
        if (secondsLeft > 0) {
            btn_resendcode.setText(secondsLeft + fragmentActivity.getString(R.string.session_findpassword_after_getcode_again));
        } else {
            btn_resendcode.setText(R.string.session_findpassword_btn_getcode_text);
        }
    }

    private void showTip(TextView tipView, int tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdown);
    }
}
