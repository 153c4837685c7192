/*
 * Shows the register screen by placing a new AppRegisterFragment into fl_content when first
 * created.
 */
package com.synerel.vsoutdoors.ui.sdk.session.activity;

import android.os.Bundle;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.sdk.session.fragment.AppRegisterFragment;

/**
 * 注册: hosts AppRegisterFragment.
 */
public class AppRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Only on a fresh start; on recreation the restored fragment is kept, so no second copy is
        // added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new AppRegisterFragment()).commit();
        }
    }
}
