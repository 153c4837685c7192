/*
 * Shows the login screen by placing a new AppLoginFragment into fl_content when first created.
 */
package com.synerel.vsoutdoors.ui.sdk.session.activity;

import android.os.Bundle;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.sdk.session.fragment.AppLoginFragment;

/**
 * 登录: hosts AppLoginFragment, which finishes this activity once logged in.
 */
public class AppLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // After a recreation the fragment manager restores the fragment itself; adding another
        // would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new AppLoginFragment()).commit();
        }
    }
}
