// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.cart.control.CartController;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.vsoutdoors.R;

/**
 * The cart: loads the server's cart into the host's list adapter, shows the totals and the hold
 * time in the checkout bar, or the empty / logged-out / failed state. Its buttons use their own
 * listeners, never the fragment itself.
 */
public class CartFragment extends BaseFragment {

    /** true when made by newInstanceAsTab (the main screen's cart tab) */
    public boolean CREATE_IN_MAIN = false;

    protected ListView mGoods_LV;
    protected CartGoodsListAdapter mGoodsAdapter;
    protected TextView mGoHome_TV;
    protected View mCartInfo_RL;
    protected View mCartEmpty_RL;
    protected CartController cartController;
    protected TextView mTotalPrice_TV;
    protected TextView mSavePrice_TV;
    protected TextView mHoldTime_TV;
    protected View mCheckout_V;
    protected View mLoading_V;
    protected View mLoadFail_V;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;
    private int mShownVersion = -1;

    private final Runnable mHoldTimeTick = new Runnable() {
        @Override
        public void run() {
            updateHoldTime();
        }
    };

    private final BroadcastReceiver mCartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshIfChanged();
        }
    };

    /** The host's cart fragment, marked as the main screen's tab. */
    public static CartFragment newInstanceAsTab() {
        CartFragment fragment = (CartFragment) FragmentCreator.getFragment(
                ISDKFragmentCreator.SDKFragmentType.SDK_CartFragment);
        fragment.CREATE_IN_MAIN = true;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartController = CartCreator.getCartController();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_fragment_cart_main;
    }

    @Override
    protected void initView(View rootView) {
        mGoods_LV = (ListView) rootView.findViewById(R.id.cart_main_lv);
        mCartInfo_RL = rootView.findViewById(R.id.cart_main_info_rl);
        mCartEmpty_RL = rootView.findViewById(R.id.cart_main_empty_rl);
        mGoHome_TV = (TextView) rootView.findViewById(R.id.tv_cart_main_empty_gohome);
        mTotalPrice_TV = (TextView) rootView.findViewById(R.id.cart_main_info_price_total_tv);
        mSavePrice_TV = (TextView) rootView.findViewById(R.id.cart_main_info_price_save_tv);
        mHoldTime_TV = (TextView) rootView.findViewById(R.id.cart_main_info_account_ttv);
        mCheckout_V = rootView.findViewById(R.id.cart_main_account_layout);
        mLoading_V = rootView.findViewById(R.id.sdk_cart_loading_layout_id);
        mLoadFail_V = rootView.findViewById(R.id.sdk_load_fail_layout_id);
        mCartInfo_RL.setVisibility(View.GONE);
        mCartEmpty_RL.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        if (mGoHome_TV != null) {
            mGoHome_TV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartSupport.getSupport().goHome(getActivity());
                }
            });
        }
        if (mCheckout_V != null) {
            mCheckout_V.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!cartController.isCartEmpty()) {
                        CheckoutCreator.getCheckoutFlow().enterCheckout(getActivity());
                    }
                }
            });
        }
        View left = mRootView.findViewById(R.id.left);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CREATE_IN_MAIN && getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mGoodsAdapter = FragmentCreator.getAdapter(CartGoodsListAdapter.class, fragmentActivity);
        mGoods_LV.setAdapter(mGoodsAdapter);
        LocalBroadcasts.registerLocalReceiver(mCartReceiver, new IntentFilter(CartActionConstants.CART_CHANGED));
        mShownVersion = -1;
        loadCartGoodsList();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcasts.unregisterLocalReceiver(mCartReceiver);
        mHandler.removeCallbacks(mHoldTimeTick);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        mStarted = true;
        updateHoldTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        mStarted = false;
        mHandler.removeCallbacks(mHoldTimeTick);
    }

    /** Asks the server for the cart, then onCartRefreshed or onLoadCartGoodsListFailed. */
    protected void loadCartGoodsList() {
        if (mLoading_V != null) {
            mLoading_V.setVisibility(View.VISIBLE);
        }
        if (mLoadFail_V != null) {
            mLoadFail_V.setVisibility(View.GONE);
        }
        cartController.requestCartDetail(fragmentActivity, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                if (!isShowing()) {
                    return;
                }
                showCart();
                loadCartHistoryGoodsList();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                if (!isShowing()) {
                    return;
                }
                if (mLoading_V != null) {
                    mLoading_V.setVisibility(View.GONE);
                }
                mShownVersion = cartController.getVersion();
                mGoodsAdapter.setCartData(cartController.getCartDetail(), cartController.getHistory());
                onLoadCartGoodsListFailed(fragmentActivity, status);
                if (status.getCode() == -102) {
                    loadCartHistoryGoodsList();
                }
            }
        });
    }

    /** Asks for the sizes whose hold ran out; the list shows them below the cart. */
    protected void loadCartHistoryGoodsList() {
        cartController.requestCartHistory(fragmentActivity, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                if (isShowing()) {
                    refreshIfChanged();
                }
            }
        });
    }

    /** Fills the list from the kept cart, and toggles the checkout bar and the empty view. */
    protected void onCartRefreshed() {
        if (mLoading_V != null) {
            mLoading_V.setVisibility(View.GONE);
        }
        mGoodsAdapter.setCartData(cartController.getCartDetail(), cartController.getHistory());
        boolean empty = cartController.isCartEmpty();
        mCartInfo_RL.setVisibility(empty ? View.GONE : View.VISIBLE);
        mCartEmpty_RL.setVisibility(empty && mGoodsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        CartDetail detail = cartController.getCartDetail();
        if (!empty) {
            if (mTotalPrice_TV != null) {
                mTotalPrice_TV.setText("¥" + detail.totalPrice);
            }
            if (mSavePrice_TV != null) {
                mSavePrice_TV.setText("¥" + detail.savedPrice);
            }
        }
        updateHoldTime();
    }

    /** -102 empty and 90001 logged out show the empty view; others the failure view. */
    protected void onLoadCartGoodsListFailed(Context context, VipAPIStatus status) {
        int code = status.getCode();
        mCartInfo_RL.setVisibility(View.GONE);
        if (code == -102 || code == 90001) {
            mCartEmpty_RL.setVisibility(View.VISIBLE);
        } else {
            if (mLoadFail_V != null) {
                mLoadFail_V.setVisibility(View.VISIBLE);
            }
            CartSupport.showError(context, status.getMessage());
        }
    }

    private boolean isShowing() {
        return isAdded() && mRootView != null && mGoodsAdapter != null;
    }

    private void refreshIfChanged() {
        if (isShowing() && cartController.getVersion() != mShownVersion) {
            showCart();
        }
    }

    private void showCart() {
        mShownVersion = cartController.getVersion();
        onCartRefreshed();
    }

    /** Shows the hold time left as mm:ss, once a second while the screen is started. */
    private void updateHoldTime() {
        mHandler.removeCallbacks(mHoldTimeTick);
        if (mHoldTime_TV == null || mRootView == null) {
            return;
        }
        long seconds = cartController.getRemainingTime() / 1000;
        mHoldTime_TV.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        if (mStarted && seconds > 0) {
            mHandler.postDelayed(mHoldTimeTick, 1000);
        }
    }
}
