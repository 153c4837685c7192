// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.order.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.Order;
import com.synerel.vsoutdoors.R;

/** The SDK's order list screen (Order.show*): the host's all / unpaid / to-receive fragment. */
public class OrderListActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_UNPAID = 1;
    public static final int TYPE_UNRECEIVE = 2;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ALL);
        TextView title = (TextView) findViewById(R.id.title);
        ISDKFragmentCreator.SDKFragmentType fragmentType;
        int titleRes;
        if (type == TYPE_UNPAID) {
            fragmentType = ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidFragment;
            titleRes = R.string.order_unpaid_text;
        } else if (type == TYPE_UNRECEIVE) {
            fragmentType = ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnReceiveFragment;
            titleRes = R.string.order_unreceiver_text;
        } else {
            fragmentType = ISDKFragmentCreator.SDKFragmentType.SDK_OrderAllFragment;
            titleRes = R.string.order_all_text;
        }
        if (title != null) {
            title.setText(titleRes);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.order_fragment_container, FragmentCreator.getFragment(fragmentType))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Order.refreshOrder(this);
    }
}
