// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.vsoutdoors.R;

/** The detail of an unpaid order: hosts the host's unpaid-detail fragment in frame; right cancels the order. */
public class OrderUnPaidDetailActivity extends BaseActivity {

    protected OrderUnPaidDetailFragment orderUnPaidDetailFragment;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unpaid_detail_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (restored instanceof OrderUnPaidDetailFragment) {
            orderUnPaidDetailFragment = (OrderUnPaidDetailFragment) restored;
        } else {
            orderUnPaidDetailFragment = (OrderUnPaidDetailFragment) FragmentCreator.getFragment(
                    ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidDetailFragment);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, orderUnPaidDetailFragment).commit();
        }
    }

    @Override
    public void onRightClicked() {
        orderUnPaidDetailFragment.onRightClicked();
    }
}
