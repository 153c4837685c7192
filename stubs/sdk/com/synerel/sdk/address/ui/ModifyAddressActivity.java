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

/** The address form screen: the host's update fragment for modifyAddress, its add fragment for addAddress. */
public class ModifyAddressActivity extends BaseActivity {

    private static final String EXTRA_MODIFY = "modify";

    /** Edits the address controller's current modify address; starts this screen itself. */
    public static void modifyAddress(Context context) {
        start(context, true);
    }

    public static void addAddress(Context context) {
        start(context, false);
    }

    private static void start(Context context, boolean modify) {
        Intent intent = new Intent(context, ModifyAddressActivity.class);
        intent.putExtra(EXTRA_MODIFY, modify);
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
            ISDKFragmentCreator.SDKFragmentType type = getIntent().getBooleanExtra(EXTRA_MODIFY, false)
                    ? ISDKFragmentCreator.SDKFragmentType.SDK_UpdateAddressFragment
                    : ISDKFragmentCreator.SDKFragmentType.SDK_AddAddressFragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sdk_activity_fragment_container, FragmentCreator.getFragment(type))
                    .commit();
        }
    }
}
