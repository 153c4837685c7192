/*
 * Plugs the app's own behaviour into the SDK by overriding the DefaultSDKSupport hooks. Navigation
 * hooks open the app's product, home, payment-result, warehouse and main screens. Feedback hooks
 * show a shared progress dialog or a toast, and getter hooks hand the SDK fixed identifiers and
 * the warehouse held in AppConfig. Progress uses a single static show/dismiss pair, so
 * showProgress and hideProgress only need to be called in matching pairs, whatever context each
 * one receives.
 */
package com.synerel.vsoutdoors.ui.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.DefaultSDKSupport;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.PayFailActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.PaySuccessActivity;
import com.synerel.vsoutdoors.ui.sdk.warehouse.AppWareHouseActivity;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;

public class AppSDKSupport extends DefaultSDKSupport {

    @Override
    public void showProductDetail(Context context, String productId) {
        ActivityHelper.startProductDetail(context, productId, "");
    }

    @Override
    public void goHome(Context context) {
        // When the caller is already MainActivity, MainActivity handles going home itself instead
        // of a new screen being launched over it.
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.goHome();
        } else {
            ActivityHelper.goToHome(context);
        }
    }


    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    @Override
    public void hideProgress(Context context) {
        // dismiss takes no context, so this closes whatever dialog SimpleProgressDialog currently
        // holds, whichever context is passed.
        SimpleProgressDialog.dismiss();
    }

    @Override
    public void showTip(Context context, String message) {
        // Tips and errors both end up as the same plain toast, and the context argument goes
        // unused.
        ToastUtils.showToast(message);
    }

    @Override
    public void showError(Context context, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void showSelect(Context context, CharSequence title, BaseAdapter adapter, AdapterView.OnItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        // This only delegates, so the selection dialog behaves exactly as the default one.
        super.showSelect(context, title, adapter, listener, cancelListener);
    }

    @Override
    public String getDeviceToken() {
        return null;
    }

    @Override
    public String getWarehouse() {
        // Read on every call, so the SDK always sees whatever warehouse AppConfig holds at that
        // moment.
        return AppConfig.getInstance().getWareHouse();
    }


    @Override
    public String getVipChannel() {
        return "te";
    }

    @Override
    public String getSource() {
        return "huwai_android";
    }

    @Override
    public void onPaySuccess(Context context) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // NEW_TASK lets startActivity succeed when the context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onPayFailed(Context context) {
        Intent intent = new Intent(context, PayFailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void goResetCity(Context context) {
        // The cast means the context must be an Activity, or this throws ClassCastException. The
        // result comes back with request code 0 to that activity's onActivityResult.
        Intent intent = new Intent(context, AppWareHouseActivity.class);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    public void backPersonalCenter(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // If MainActivity is already in the back stack, the screens above it are finished and the
        // existing instance receives the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

}
