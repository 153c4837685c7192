// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.vsoutdoors.R;

/** Register screen: creates the account on the server and logs it in. */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    protected EditText userName_ET;
    protected EditText passWord_ET;
    protected View userDelView;
    protected View passwordDelView;
    protected RadioGroup sex_RG;
    protected FDSView mFDSView;
    protected String user_name;
    protected String user_password;
    protected SessionController mSessionController = new SessionController();

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View rootView) {
        userName_ET = (EditText) rootView.findViewById(R.id.userName_ET);
        passWord_ET = (EditText) rootView.findViewById(R.id.passWord_ET);
        userDelView = rootView.findViewById(R.id.username_del);
        passwordDelView = rootView.findViewById(R.id.password_del);
        sex_RG = (RadioGroup) rootView.findViewById(R.id.sex_RG);
        mFDSView = new FDSView("REGISTER", fragmentActivity, rootView.findViewById(R.id.secure_check_layout));
    }

    @Override
    protected void initListener() {
        mRootView.findViewById(R.id.register_BTN).setOnClickListener(this);
        userDelView.setOnClickListener(this);
        passwordDelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_BTN:
                String userName = userName_ET.getText().toString().trim();
                String password = passWord_ET.getText().toString();
                if (validateRegister(userName, password)) {
                    requestRegister();
                }
                break;
            case R.id.username_del:
                userName_ET.setText("");
                break;
            case R.id.password_del:
                passWord_ET.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 0 = valid. -1 empty name, -2 empty password, -3 name neither a mobile number nor an e-mail,
     * -4 name longer than 30, -5 password not 6-20 long, -6 password with blanks or non-ASCII.
     */
    public int validateRegisterUsernameAndPassword(String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            return -1;
        }
        if (TextUtils.isEmpty(password)) {
            return -2;
        }
        if (!StringHelper.isPhone(userName) && !userName.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return -3;
        }
        if (userName.length() > 30) {
            return -4;
        }
        if (password.length() < 6 || password.length() > 20) {
            return -5;
        }
        if (!password.matches("[\\x21-\\x7e]+")) {
            return -6;
        }
        return 0;
    }

    /** Shows the tip of a failed check; true when valid. Sets user_name / user_password. */
    protected boolean validateRegister(String userName, String password) {
        user_name = userName;
        user_password = password;
        int tip;
        switch (validateRegisterUsernameAndPassword(userName, password)) {
            case 0:
                return true;
            case -1:
                tip = R.string.session_register_validate_register_fail_tips1;
                break;
            case -2:
                tip = R.string.session_register_validate_register_fail_tips2;
                break;
            case -3:
                tip = R.string.session_register_validate_register_fail_tips3;
                break;
            case -4:
                tip = R.string.session_register_validate_register_fail_tips4;
                break;
            case -5:
                tip = R.string.session_register_validate_register_fail_tips5;
                passWord_ET.setText("");
                break;
            default:
                tip = R.string.session_register_validate_register_fail_tips6;
                passWord_ET.setText("");
                break;
        }
        Toast.makeText(fragmentActivity, tip, Toast.LENGTH_SHORT).show();
        return false;
    }

    protected void requestRegister() {
        String gender = "";
        if (sex_RG.getCheckedRadioButtonId() == R.id.male_RB) {
            gender = "1";
        } else if (sex_RG.getCheckedRadioButtonId() == R.id.female_RB) {
            gender = "2";
        }
        SessionSupport.showProgress(fragmentActivity);
        mSessionController.register(user_name, Md5Util.makeMd5Sum(user_password.getBytes()), gender,
                mFDSView.getSessionId(), mFDSView.getCaptchaCode(), new SessionEntryCallback(fragmentActivity, mFDSView));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity().isFinishing()) {
            Session.onRegisterScreenClosed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity().isFinishing()) {
            Session.onRegisterScreenClosed();
        }
    }
}
