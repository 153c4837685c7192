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
import com.synerel.sdk.session.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the logged-in user's cart detail and history from the server, and the hold-time timer
 * that sends TIME_TO_NOTIFICATION when five minutes are left.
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
    /** the last cart request sent, and the one whose answer the kept detail is: answers may come back out of order */
    private int mSentSeq;
    private int mKeptSeq;
    /** the userToken whose cart is kept: another user (or none) starts from an empty cart */
    private String mOwner;

    private final Runnable mNotifyTimeout = new Runnable() {
        @Override
        public void run() {
            if (!owner().equals(mOwner)) {
                return;
            }
            LocalBroadcasts.sendLocalBroadcast(new Intent(CartActionConstants.TIME_TO_NOTIFICATION));
        }
    };

    public CartDetail getCartDetail() {
        checkOwner();
        return mCartDetail;
    }

    public List<SizeInfo> getHistory() {
        checkOwner();
        return mHistory;
    }

    public int getVersion() {
        return mVersion;
    }

    public boolean isCartEmpty() {
        checkOwner();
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
        final int seq = ++mSentSeq;
        final String owner = owner();
        SdkHttp.request("/sdk/cart/detail", new HashMap<String, String>(), CartDetail.class,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        keep(seq, owner, (CartDetail) data);
                        if (isCartEmpty()) {
                            callback.onFailed(new VipAPIStatus(-102, "购物车是空的"));
                        } else {
                            callback.onSuccess(mCartDetail);
                        }
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        if (status.getCode() == 90001 || status.getCode() == 90003) {
                            keep(seq, owner, null);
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
        final int seq = ++mSentSeq;
        final String owner = owner();
        SdkHttp.request(path, params, CartDetail.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                keep(seq, owner, (CartDetail) data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    private void requestHistoryChange(String path, Map<String, String> params, final VipAPICallback callback) {
        final String owner = owner();
        SdkHttp.request(path, params, new TypeToken<List<SizeInfo>>() {
        }.getType(), new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                checkOwner();
                if (!owner.equals(mOwner)) {
                    callback.onSuccess(mHistory);
                    return;
                }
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

    /**
     * Keeps the answer of request seq unless a later request's answer is kept already, or the
     * user has changed since it was sent.
     */
    private void keep(int seq, String owner, CartDetail detail) {
        checkOwner();
        if (seq > mKeptSeq && owner.equals(mOwner)) {
            mKeptSeq = seq;
            setCartDetail(detail);
        }
    }

    private static String owner() {
        String token = Session.getUserEntity().getUserToken();
        return token == null ? "" : token;
    }

    /** Forgets the kept cart when the logged-in user is not the one it belongs to. */
    private void checkOwner() {
        String owner = owner();
        if (!owner.equals(mOwner)) {
            mOwner = owner;
            mCartDetail = null;
            mHistory = new ArrayList<SizeInfo>();
            mHoldEnd = 0;
            mHandler.removeCallbacks(mNotifyTimeout);
            mVersion++;
        }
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
