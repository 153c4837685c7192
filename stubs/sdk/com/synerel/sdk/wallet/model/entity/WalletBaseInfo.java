// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.wallet.model.entity;

import android.text.TextUtils;

/** The user's wallet state as the SDK server returns it (JSON keys = field names). */
public class WalletBaseInfo {

    private boolean payPasswdSet;
    private String mobile;

    public boolean isPayPasswdSet() {
        return payPasswdSet;
    }

    public boolean hasBindMobile() {
        return !TextUtils.isEmpty(mobile);
    }
}
