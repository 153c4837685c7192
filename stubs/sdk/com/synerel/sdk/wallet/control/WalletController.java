// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.wallet.control;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;

import java.util.HashMap;

/** Fetches and keeps the logged-in user's wallet info. */
public class WalletController {

    private WalletBaseInfo mWalletBaseInfo;

    /** onSuccess gets the WalletBaseInfo, which getWalletBaseInfo() then returns too. */
    public void requestWalletBaseInfo(Context context, final VipAPICallback callback) {
        SdkHttp.request("/sdk/wallet/baseinfo", new HashMap<String, String>(), WalletBaseInfo.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                mWalletBaseInfo = (WalletBaseInfo) data;
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    public WalletBaseInfo getWalletBaseInfo() {
        return mWalletBaseInfo;
    }
}
