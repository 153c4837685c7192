// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.wallet.control;

import android.content.Context;

import com.synerel.sdk.wallet.ui.WalletActivity;

/** Opens the wallet's screens (one stand-in screen naming the step). */
public class WalletFlow {

    public void enterChangePassword(Context context) {
        WalletActivity.start(context, WalletActivity.STEP_CHANGE_PASSWORD);
    }

    public void enterSetPassword(Context context) {
        WalletActivity.start(context, WalletActivity.STEP_SET_PASSWORD);
    }

    public void enterBindPhone(Context context) {
        WalletActivity.start(context, WalletActivity.STEP_BIND_PHONE);
    }
}
