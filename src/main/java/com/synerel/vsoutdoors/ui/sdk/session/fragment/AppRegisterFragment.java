/*
 * Adapts the SDK registration fragment with this app's layout, a tinted terms-of-service link, a
 * show/hide password toggle and focus-driven clear buttons. initView builds the "REGISTER"
 * security-check view and styles the terms text, and initListener then wires clicks and focus.
 * onClick handles the toggle and the terms link, asks for focus on the password field, and passes
 * other clicks on. validateRegister turns three failure codes from
 * validateRegisterUsernameAndPassword into local toasts and leaves every other case to the base
 * class's check.
 */
package com.synerel.vsoutdoors.ui.sdk.session.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synerel.sdk.session.ui.fragment.RegisterFragment;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.sdk.session.AppFDSView;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppTermsOfServiceActivity;

/**
 * <p>
 * Title:注册界面
 * </p>
 */
public class AppRegisterFragment extends RegisterFragment {
    /**服务条款*/
    protected TextView tos_TV;

    protected ImageView passwordShowView;
    /**
     * Tracks whether the password is currently shown as plain text; it starts false, so the field
     * begins masked.
     */
    boolean isShowPassWord = false;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        passwordShowView = (ImageView) rootView.findViewById(R.id.password_show);
        tos_TV = (TextView) rootView.findViewById(R.id.terms_of_service);
        mFDSView = new AppFDSView("REGISTER", fragmentActivity, rootView.findViewById(R.id.secure_check_layout));
        if (tos_TV != null) {
            SpannableString sp = new SpannableString(getString(R.string.session_register_tos_text));
            // Characters 10 to 14 of the terms string get the link colour. The span is
            // exclusive-inclusive, so text inserted right after character 14 would take the colour
            // too.
            sp.setSpan(new ForegroundColorSpan(Color.rgb(43, 178, 209)), 10, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tos_TV.setText(sp);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tos_TV.setOnClickListener(this);
        passwordShowView.setOnClickListener(this);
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
     * Same rule as the login form: the delete icon shows only while the field is focused and
     * non-empty.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_show:
                // While masked, the click switches to HideReturnsTransformationMethod to show
                // plain text and sets the hide icon; the next click masks it again. The flag is
                // flipped only after the swap.
                if (!isShowPassWord) {
                    passwordShowView.setImageResource(R.drawable.password_hide);
                    passWord_ET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordShowView.setImageResource(R.drawable.password_show);
                    passWord_ET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPassWord = !isShowPassWord;
                // Invalidating makes the field redraw with the new transformation at once.
                passWord_ET.postInvalidate();
                break;
            case R.id.terms_of_service:
                startActivity(new Intent(fragmentActivity, AppTermsOfServiceActivity.class));
                break;
            default:
                // Focus moves to the password field before the base class handles any other click.
                passWord_ET.requestFocus();
                super.onClick(v);
                break;
        }
    }

    @Override
    protected boolean validateRegister(String userName, String password) {
        boolean valid = false;
        user_name = userName;
        user_password = password;
        // Codes -3 and -4 share one toast. Code -5 shows another and also clears the password. In
        // those three cases valid stays false without calling the base class; every other code is
        // judged by super.validateRegister.
        int validCode = validateRegisterUsernameAndPassword(user_name, user_password);
        switch (validCode) {
            case -3:
            case -4:
                Toast.makeText(getActivity(), R.string.session_register_validate_register_fail_tips4, Toast.LENGTH_SHORT).show();
                break;
            case -5:
                Toast.makeText(getActivity(), R.string.session_register_validate_register_fail_tips5, Toast.LENGTH_SHORT).show();
                passWord_ET.setText("");
                break;
            default:
                valid = super.validateRegister(userName, password);
                break;
        }
        return valid;
    }
}
