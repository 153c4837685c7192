// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.vsoutdoors.R;

/** Stand-in for the wallet's screens: its title names the step asked for. */
public class WalletActivity extends BaseActivity {

    public static final String EXTRA_STEP = "step";
    public static final int STEP_CHANGE_PASSWORD = 1;
    public static final int STEP_SET_PASSWORD = 2;
    public static final int STEP_BIND_PHONE = 3;

    public static void start(Context context, int step) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra(EXTRA_STEP, step);
        context.startActivity(intent);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.wallet_main_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int title;
        switch (getIntent().getIntExtra(EXTRA_STEP, STEP_CHANGE_PASSWORD)) {
            case STEP_SET_PASSWORD:
                title = R.string.wallet_set_password;
                break;
            case STEP_BIND_PHONE:
                title = R.string.wallet_bind;
                break;
            default:
                title = R.string.wallet_update_password;
                break;
        }
        ((TextView) findViewById(R.id.title)).setText(title);
    }
}
