// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.vsoutdoors.R;

/** The address list screen: hosts the host's address-admin fragment. */
public class AddressListActivity extends BaseActivity {

    /** Starts this screen itself (the address flows call it, so it never goes back to a flow). */
    public static void manageAddress(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_fragment_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sdk_activity_fragment_container,
                            FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AddressAdminFragment))
                    .commit();
        }
    }
}
