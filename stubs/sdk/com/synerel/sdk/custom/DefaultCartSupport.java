// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import android.content.Context;

import com.synerel.sdk.base.SdkContext;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;

/**
 * The host app's hooks into the SDK screens; the app overrides what it supplies.
 */
public class DefaultCartSupport {

    public void showProductDetail(Context context, String productId) {
    }

    public void goHome(Context context) {
    }

    public void showProgress(Context context) {
    }

    public void hideProgress(Context context) {
    }

    public void showError(Context context, String msg) {
        ToastUtils.showToast(msg);
    }

    public void showTip(Context context, String msg) {
        ToastUtils.showToast(msg);
    }

    public String getWarehouse() {
        return WareHouseDataManager.getWareHouse(SdkContext.get());
    }

    public String getVipChannel() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public String getDeviceToken() {
        return null;
    }

    public void onPaySuccess(Context context) {
    }

    public void onPayFailed(Context context) {
    }

    public void goResetCity(Context context) {
    }

    public void backPersonalCenter(Context context) {
    }
}
