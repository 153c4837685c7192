// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.ui.fragment;

import android.support.v4.app.FragmentActivity;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * Ends a login or register: keeps the user and closes the screen, or shows why not and runs the
 * secure check again.
 */
class SessionEntryCallback extends VipAPICallback {

    private final FragmentActivity activity;
    private final FDSView fdsView;

    SessionEntryCallback(FragmentActivity activity, FDSView fdsView) {
        this.activity = activity;
        this.fdsView = fdsView;
    }

    @Override
    public void onSuccess(Object data) {
        SessionSupport.hideProgress(activity);
        UserEntity userEntity = (UserEntity) data;
        userEntity.setSaveTime(System.currentTimeMillis());
        UserEntityKeeper.writeAccessToken(userEntity);
        activity.finish();
    }

    @Override
    public void onFailed(VipAPIStatus status) {
        SessionSupport.hideProgress(activity);
        ToastUtils.showToast(status.getMessage());
        fdsView.doSecureCheck();
    }
}
