/*
 * Points the SDK add-address fragment at the app's modify_address layout; its other overrides just
 * delegate. AppUpdateAddressFragment extends this class, so the edit screen shares this layout.
 */
package com.synerel.vsoutdoors.ui.sdk.addressmanager;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.fragment.AddAddressFragment;
import com.synerel.vsoutdoors.R;

public class AppAddAddressFragment extends AddAddressFragment {


    private TextView mTitle, mRightAction;
    private RelativeLayout mTitleBar;

    @Override
    protected int provideLayoutResId() {
        return R.layout.modify_address;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
