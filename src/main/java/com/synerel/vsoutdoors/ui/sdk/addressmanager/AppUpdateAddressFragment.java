/*
 * Edit-address screen built on the add-address fragment. It shows the delete button, edits the
 * address the controller marks as current, resolves that address's full area hierarchy, and
 * submits update or delete requests. Update and delete check and set the inherited in-progress
 * flag, so only one runs at a time, and each callback clears the flag and hides progress before
 * handling the result. mModifyResultDispatched records whether a successful update was reported,
 * so that onDestroy otherwise tells the controller the edit was canceled.
 */
package com.synerel.vsoutdoors.ui.sdk.addressmanager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.model.entity.FullAreaLevelInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.utils.PromptManager;

public class AppUpdateAddressFragment extends AppAddAddressFragment {

    private TextView mTitle, mRightAction;
    private RelativeLayout mTitleBar;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // mDelete_BT is inherited; it is shown only on this edit variant.
        mDelete_BT.setVisibility(View.VISIBLE);
    }

    /**
     * Set only when an update succeeds, and reset in onDestroy.
     */
    protected boolean mModifyResultDispatched;

    @Override
    protected String getStatisticsPageName() {
        return "modify_addressdetail";
    }

    protected void onRequestUpdateSuccess(Context context, Object obj) {
        CartSupport.showTip(context, getString(R.string.address_edit_tip_update_success));
        // The flag is set before going back, so the onDestroy that follows does not also send a
        // cancel.
        mModifyResultDispatched = true;
        mAddressController.dispatchAddressModified(mAddressInfo);
        onTitlebarBack();
    }

    @Override
    protected void initSDKTitleBar() {
        super.initSDKTitleBar();
        // The SDK title bar may be absent, so the title is set only when it exists.
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setTitle(R.string.address_update_title);
        }
    }

    @Override
    protected AddressInfo generateAddressInfo() {
        // Instead of starting a blank address, this edits the one the controller holds as current,
        // so the controller must have it set before the screen opens.
        return mAddressController.getCurrentModifyAddressInfo();
    }

    @Override
    protected void onDeleteBtnClicked(View v) {
        // A delete tap is ignored while a request is running. Only the positive button goes on to
        // delete, and requestDeleteAddress checks the flag again because it may have changed while
        // the dialog was open.
        if (!isAnyProcessInProgress()) {
            final Context context = getActivity();
            PromptManager.getInstance(context).showDialog(
                    context.getResources().getString(R.string.address_del_confirm),
                    context.getResources().getString(R.string.address_del_ok),
                    context.getResources().getString(R.string.address_del_cancel),
                    new PromptManager.OnClickBtnCallback() {

                        @Override
                        public void positiveClick() {
                            requestDeleteAddress();
                        }

                        @Override
                        public void negativeClick() {
                            // nothing to be done
                        }
                    });
        }
    }

    @Override
    protected void doSubmit() {
        requestUpdateAddress();
    }

    protected void requestUpdateAddress() {
        if (!isAnyProcessInProgress()) {
            // The flag is set before the network call, so repeated submits are ignored until one
            // of the callbacks clears it.
            setProcessInProgress();
            final Context context = getActivity();
            CartSupport.showProgress(context);
            mAddressController.requestUpdateAddress(context, mAddressInfo, new VipAPICallback() {
                @Override
                public void onSuccess(Object obj) {
                    clearProcessInProgress();
                    CartSupport.hideProgress(context);
                    onRequestUpdateSuccess(context, obj);
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    clearProcessInProgress();
                    CartSupport.hideProgress(context);
                    onRequestUpdateFailed(context, status);
                }
            });
        }
    }

    protected void onRequestUpdateFailed(Context context, VipAPIStatus status) {
        // The flag is already cleared by this point, so the user can submit again after the error
        // toast.
        CartSupport.showError(context, status.getMessage());
    }

    protected void requestDeleteAddress() {
        if (!isAnyProcessInProgress()) {
            setProcessInProgress();
            final Context context = getActivity();
            CartSupport.showProgress(context);
            // The delete request identifies the address by addressId alone.
            mAddressController.requestDeleteAddress(context, mAddressInfo.addressId, new VipAPICallback() {
                @Override
                public void onSuccess(Object obj) {
                    clearProcessInProgress();
                    CartSupport.hideProgress(context);
                    onRequestDeleteSuccess(context, obj);
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    clearProcessInProgress();
                    CartSupport.hideProgress(context);
                    onRequestDeleteFailed(context, status);
                }
            });
        }
    }

    protected void onRequestDeleteSuccess(Context context, Object obj) {
        CartSupport.showTip(context, getString(R.string.address_edit_tip_del_success));
        // mModifyResultDispatched stays false here, so the onDestroy after a delete reports a
        // modify cancel.
        onTitlebarBack();
    }

    protected void onRequestDeleteFailed(Context context, VipAPIStatus status) {
        CartSupport.showError(context, status.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exit without a successful update counts as a cancel. Resetting the flag means a
        // reused instance starts clean.
        if (!mModifyResultDispatched) {
            mAddressController.dispatchAddressModifyCanceled();
        }
        mModifyResultDispatched = false;
    }

    @Override
    protected void initLoadAddressInfoToAreaLevelUI() {
        // The area request is only started here. Its result arrives asynchronously, after super
        // has filled the area UI, and then overwrites the area items. It does not check or set the
        // in-progress flag.
        requestFullAreaLevel();
        super.initLoadAddressInfoToAreaLevelUI();
    }

    // 按地址的areaId请求完整的省市区街道层级
    protected void requestFullAreaLevel() {
        final Context context = getActivity();
        CartSupport.showProgress(context);
        mAddressController.requestFullAreaLevel(context, mAddressInfo.areaId, new VipAPICallback() {

            @Override
            public void onSuccess(Object obj) {
                CartSupport.hideProgress(context);
                onRequestFullAreaLevelSuccess(context, obj);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(context);
                onRequestFullAreaLevelFailed(context, status);
            }
        });
    }

    protected void onRequestFullAreaLevelSuccess(Context context, Object obj) {
        FullAreaLevelInfo fullAreaLevelInfo = (FullAreaLevelInfo) obj;
        // A null result or missing info leaves the area items as super set them.
        if (fullAreaLevelInfo != null && fullAreaLevelInfo.info != null) {
            onFinalAreaLevelInfoLoaded(fullAreaLevelInfo.info);
            mProvinceItem = fullAreaLevelInfo.root;
            // The code walks root, child, child, child and fills the first missing level, and
            // every level below it, with one "uncovered" item whose id is its parent's. For
            // example, if a district has no child, the street becomes a new item with the
            // district's id. If the city has no child, the district and street share one item with
            // the city's id. Each branch calls updateAreaLevelInfoToUI exactly once.
            mCityItem = mProvinceItem.child;

            // 缺少的下级区域用“未覆盖”项填充
            if (mCityItem == null) {
                mCityItem = new AreaLevelItem(mProvinceItem.id, mAreaUncoveredLabel);
                mDistrictItem = mCityItem;
                mStreetItem = mDistrictItem;
                updateAreaLevelInfoToUI();
            } else {
                mDistrictItem = mCityItem.child;
                if (mDistrictItem == null) {
                    mDistrictItem = new AreaLevelItem(mCityItem.id, mAreaUncoveredLabel);
                    mStreetItem = mDistrictItem;
                    updateAreaLevelInfoToUI();
                } else {
                    mStreetItem = mDistrictItem.child;
                    if (mStreetItem == null) {
                        mStreetItem = new AreaLevelItem(mDistrictItem.id, mAreaUncoveredLabel);
                        updateAreaLevelInfoToUI();
                    } else {
                        updateAreaLevelInfoToUI();
                    }
                }
            }
        }
    }

    protected void onRequestFullAreaLevelFailed(Context context, VipAPIStatus status) {
        // Only the failure message is shown, and the area items keep what super loaded.
        CartSupport.showError(context, status.getMessage());
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
