/*
 * Points the SDK address-admin fragment at the app's address_list layout. initView and onStart
 * only delegate to the superclass, so all other behaviour is the SDK's.
 */
package com.synerel.vsoutdoors.ui.sdk.addressmanager;

import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.fragment.AddressAdminFragment;
import com.synerel.vsoutdoors.R;

public class AppAddressAdminFragment extends AddressAdminFragment {


    private TextView mTitle, mRightAction;
    private View mHeader;

    @Override
    protected int provideLayoutResId() {
        return R.layout.address_list;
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
