// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address.control;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.model.entity.FullAreaLevelInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.SdkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user's addresses on the server, the areas, and the address being edited. */
public class AddressController {

    /** Sent by dispatchAddressModified, with the address id in EXTRA_ADDRESS_ID. */
    public static final String ACTION_ADDRESS_MODIFIED = "com.synerel.sdk.address.ADDRESS_MODIFIED";
    public static final String EXTRA_ADDRESS_ID = "addressId";

    private List<AddressInfo> mAddressList = new ArrayList<AddressInfo>();
    private AddressInfo mCurrentModifyAddressInfo;

    public List<AddressInfo> getAddressList() {
        return mAddressList;
    }

    public AddressInfo getCurrentModifyAddressInfo() {
        return mCurrentModifyAddressInfo;
    }

    public void setCurrentModifyAddressInfo(AddressInfo addressInfo) {
        mCurrentModifyAddressInfo = addressInfo;
    }

    /** onSuccess gets the List of AddressInfo, kept for getAddressList. */
    public void requestAddressList(Context context, final VipAPICallback callback) {
        SdkHttp.request("/sdk/address/list", new HashMap<String, String>(),
                new TypeToken<List<AddressInfo>>() {
                }.getType(), new VipAPICallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object data) {
                        mAddressList = data == null ? new ArrayList<AddressInfo>() : (List<AddressInfo>) data;
                        callback.onSuccess(mAddressList);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        callback.onFailed(status);
                    }
                });
    }

    /** onSuccess gets the stored AddressInfo, with its new addressId. */
    public void requestAddAddress(Context context, AddressInfo addressInfo, VipAPICallback callback) {
        SdkHttp.request("/sdk/address/add", addressParams(addressInfo), AddressInfo.class, callback);
    }

    public void requestUpdateAddress(Context context, AddressInfo addressInfo, VipAPICallback callback) {
        SdkHttp.request("/sdk/address/update", addressParams(addressInfo), AddressInfo.class, callback);
    }

    public void requestDeleteAddress(Context context, String addressId, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("addressId", addressId);
        SdkHttp.request("/sdk/address/delete", params, null, callback);
    }

    /** onSuccess gets a FullAreaLevelInfo: the levels from the province down to areaId. */
    public void requestFullAreaLevel(Context context, String areaId, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("areaId", areaId);
        SdkHttp.request("/sdk/area/full", params, FullAreaLevelInfo.class, callback);
    }

    /** onSuccess gets the List of AreaLevelItem below parentId (the provinces for ""). */
    public void requestAreaList(Context context, String parentId, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", parentId);
        SdkHttp.request("/sdk/area/list", params, new TypeToken<List<AreaLevelItem>>() {
        }.getType(), callback);
    }

    /** An address was added or saved: screens that choose an address may pick it. */
    public void dispatchAddressModified(AddressInfo addressInfo) {
        mCurrentModifyAddressInfo = null;
        Intent intent = new Intent(ACTION_ADDRESS_MODIFIED);
        intent.putExtra(EXTRA_ADDRESS_ID, addressInfo == null ? null : addressInfo.addressId);
        LocalBroadcasts.sendLocalBroadcast(intent);
    }

    public void dispatchAddressModifyCanceled() {
        mCurrentModifyAddressInfo = null;
    }

    private static Map<String, String> addressParams(AddressInfo addressInfo) {
        Map<String, String> params = new HashMap<String, String>();
        if (addressInfo.addressId != null) {
            params.put("addressId", addressInfo.addressId);
        }
        params.put("consignee", addressInfo.consignee);
        params.put("mobile", addressInfo.mobile);
        params.put("areaId", addressInfo.areaId);
        params.put("address", addressInfo.address);
        params.put("transportDay", String.valueOf(addressInfo.transportDay));
        params.put("isDefault", String.valueOf(addressInfo.isDefault));
        return params;
    }
}
