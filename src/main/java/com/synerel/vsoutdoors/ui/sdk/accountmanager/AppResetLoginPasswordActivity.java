/*
 * Reuses the SDK's find-password screen to change the login password, with the app's layout and
 * header title. super.initView runs first so the inherited views exist before the header is
 * filled.
 */
package com.synerel.vsoutdoors.ui.sdk.accountmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.vsoutdoors.R;

public class AppResetLoginPasswordActivity extends FindPasswordViewActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_reset_loginpsw_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initHeader();
    }

    private void initHeader() {
        View header = findViewById(R.id.reset_login_password_heder);

        TextView mTitle = ((TextView) header.findViewById(R.id.title));
        mTitle.setText("修改登录密码");
    }
}
