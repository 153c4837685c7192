// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the server's cart detail and history, and the hold-time timer that sends
 * TIME_TO_NOTIFICATION when five minutes are left.
 */
public class CartController {

    private static final long NOTIFY_BEFORE_END = 5 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CartDetail mCartDetail;
    private List<SizeInfo> mHistory = new ArrayList<SizeInfo>();
    /** SystemClock.elapsedRealtime() at which the hold ends */
    private long mHoldEnd;
    /** counts the changes of the detail and the history */
    private int mVersion;

    private final Runnable mNotifyTimeout = new Runnable() {
        @Override
        public void run() {
            LocalBroadcasts.sendLocalBroadcast(new Intent(CartActionConstants.TIME_TO_NOTIFICATION));
        }
    };

    public CartDetail getCartDetail() {
        return mCartDetail;
    }

    public List<SizeInfo> getHistory() {
        return mHistory;
    }

    public int getVersion() {
        return mVersion;
    }

    public boolean isCartEmpty() {
        return mCartDetail == null || mCartDetail.goods == null || mCartDetail.goods.isEmpty();
    }

    /** Hold time left in ms; 0 with an empty cart. */
    public long getRemainingTime() {
        if (isCartEmpty()) {
            return 0;
        }
        return Math.max(0, mHoldEnd - SystemClock.elapsedRealtime());
    }

    /** onSuccess gets the CartDetail; an empty cart fails with -102. */
    public void requestCartDetail(Context context, final VipAPICallback callback) {
        SdkHttp.request("/sdk/cart/detail", new HashMap<String, String>(), CartDetail.class,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        setCartDetail((CartDetail) data);
                        if (isCartEmpty()) {
                            callback.onFailed(new VipAPIStatus(-102, "购物车是空的"));
                        } else {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        if (status.getCode() == 90001 || status.getCode() == 90003) {
                            setCartDetail(null);
                        }
                        callback.onFailed(status);
                    }
                });
    }

    /** The detail is updated before onSuccess, which gets it. */
    public void addToCart(Context context, String sizeId, String num, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sizeId", sizeId);
        params.put("num", num);
        requestDetailChange("/sdk/cart/add", params, callback);
    }

    public void deleteProduct(Context context, String sizeId, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sizeId", sizeId);
        requestDetailChange("/sdk/cart/delete", params, callback);
    }

    public void updateProductNum(Context context, String sizeId, int num, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sizeId", sizeId);
        params.put("num", String.valueOf(num));
        requestDetailChange("/sdk/cart/update", params, callback);
    }

    /** onSuccess gets the history list (sizes whose hold ran out). */
    public void requestCartHistory(Context context, VipAPICallback callback) {
        requestHistoryChange("/sdk/cart/history", new HashMap<String, String>(), callback);
    }

    public void deleteHistoryProduct(Context context, String sizeId, VipAPICallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sizeId", sizeId);
        requestHistoryChange("/sdk/cart/history/delete", params, callback);
    }

    private void requestDetailChange(String path, Map<String, String> params, final VipAPICallback callback) {
        SdkHttp.request(path, params, CartDetail.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                setCartDetail((CartDetail) data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    private void requestHistoryChange(String path, Map<String, String> params, final VipAPICallback callback) {
        SdkHttp.request(path, params, new TypeToken<List<SizeInfo>>() {
        }.getType(), new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                mHistory = data == null ? new ArrayList<SizeInfo>() : (List<SizeInfo>) data;
                mVersion++;
                LocalBroadcasts.sendLocalBroadcast(new Intent(CartActionConstants.CART_CHANGED));
                callback.onSuccess(mHistory);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    /** Keeps the detail, restarts the hold-time timer and tells the cart screens. */
    private void setCartDetail(CartDetail detail) {
        mCartDetail = detail;
        mVersion++;
        if (isCartEmpty()) {
            mHandler.removeCallbacks(mNotifyTimeout);
            mHoldEnd = 0;
        } else {
            long remaining = detail.remainingTime * 1000L;
            mHoldEnd = SystemClock.elapsedRealtime() + remaining;
            if (remaining > NOTIFY_BEFORE_END) {
                mHandler.removeCallbacks(mNotifyTimeout);
                mHandler.postDelayed(mNotifyTimeout, remaining - NOTIFY_BEFORE_END);
            }
        }
        LocalBroadcasts.sendLocalBroadcast(new Intent(CartActionConstants.CART_CHANGED));
    }
}
