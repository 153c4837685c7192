// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.checkout.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.vsoutdoors.R;

/** The checkout screen: a title bar over the host's checkout fragment. */
public class CheckoutMainActivity extends BaseActivity {

    /**
     * Starts the checkout screen the registered checkout flow was set with
     * (CheckoutCreator.setCheckoutFlow), else this class; it never calls the flow itself.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, CheckoutCreator.getCheckoutActivity());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_checkout_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.checkout_title);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sdk_activity_fragment_container,
                            FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_CheckoutMainFragment))
                    .commit();
        }
    }
}
