// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.activity;

import android.os.Bundle;

import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.vsoutdoors.R;

/** The cart as a screen of its own: the host's cart fragment, not marked as a tab. */
public class CartMainActivity extends BaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sdk_activity_fragment_container,
                            FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_CartFragment))
                    .commit();
        }
    }
}
