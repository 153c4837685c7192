// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.checkout.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.control.AddressController;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.common.view.SelectPopup;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.checkout.model.CheckoutInfo;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The checkout: the delivery address (picked among the user's, or added through the address
 * screens), the pay type, the cart's goods and totals. Submit makes an unpaid order of the cart
 * on the server, then pays it through the billing stand-in, which ends in the support's
 * onPayFailed, or onPaySuccess once the order is paid.
 */
public class NewCheckoutMainFragment extends BaseFragment {

    protected CheckoutInfo mCheckoutInfo;
    protected List<AddressInfo> mAddressList = new ArrayList<AddressInfo>();
    protected AddressInfo mAddress;
    protected CheckoutInfo.PayType mPayType;

    protected View mConsignee_V;
    protected TextView mConsigneeName_TV;
    protected TextView mConsigneeMobile_TV;
    protected TextView mConsigneeAddress_TV;
    protected View mNoAddress_V;
    protected View mPay_V;
    protected TextView mPayValue_TV;
    protected ViewGroup mGoods_VG;
    protected TextView mGoodsTotal_TV;
    protected TextView mFavTotal_TV;
    protected TextView mFreight_TV;
    protected TextView mPayTotal_TV;
    protected View mSubmit_V;

    /** the address just added or saved, to be chosen when the list comes back */
    private String mWantedAddressId;
    private boolean mSubmitting;

    private final BroadcastReceiver mAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mWantedAddressId = intent.getStringExtra(AddressController.EXTRA_ADDRESS_ID);
        }
    };

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_fragment_checkout_main;
    }

    @Override
    protected void initView(View rootView) {
        mConsignee_V = rootView.findViewById(R.id.checkout_consignee_container_rlt);
        mConsigneeName_TV = (TextView) rootView.findViewById(R.id.consignee_item_name_tv);
        mConsigneeMobile_TV = (TextView) rootView.findViewById(R.id.consignee_item_mobile_tv);
        mConsigneeAddress_TV = (TextView) rootView.findViewById(R.id.consignee_item_address_tv);
        mNoAddress_V = rootView.findViewById(R.id.consignee_gotoadd_layout);
        mPay_V = rootView.findViewById(R.id.checkout_pay_container_rlt);
        mPayValue_TV = (TextView) rootView.findViewById(R.id.checkout_pay_value_tv);
        mGoods_VG = (ViewGroup) rootView.findViewById(R.id.checkout_detail_list_container_frt);
        mGoodsTotal_TV = (TextView) rootView.findViewById(R.id.checkout_goods_total_value_tv);
        mFavTotal_TV = (TextView) rootView.findViewById(R.id.checkout_favactive_total_value_tv);
        mFreight_TV = (TextView) rootView.findViewById(R.id.checkout_freight_item_value_tv);
        mPayTotal_TV = (TextView) rootView.findViewById(R.id.pay_total);
        mSubmit_V = rootView.findViewById(R.id.create_order_btn);
    }

    @Override
    protected void initListener() {
        mConsignee_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAddress();
            }
        });
        mPay_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayType();
            }
        });
        mSubmit_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        LocalBroadcasts.registerLocalReceiver(mAddressReceiver,
                new IntentFilter(AddressController.ACTION_ADDRESS_MODIFIED));
        showCheckout();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadCheckout();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcasts.unregisterLocalReceiver(mAddressReceiver);
        super.onDestroyView();
    }

    /** Fetches the goods, totals and pay types, then the addresses. */
    protected void loadCheckout() {
        final Context context = getActivity();
        CartSupport.showProgress(context);
        SdkHttp.request("/sdk/checkout/info", new HashMap<String, String>(), CheckoutInfo.class,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        mCheckoutInfo = (CheckoutInfo) data;
                        loadAddresses(context);
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        CartSupport.hideProgress(context);
                        CartSupport.showError(context, status.getMessage());
                    }
                });
    }

    private void loadAddresses(final Context context) {
        AddressCreator.getAddressController().requestAddressList(context, new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(context);
                mAddressList = (List<AddressInfo>) data;
                mAddress = pickAddress();
                mWantedAddressId = null;
                showCheckout();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(context);
                CartSupport.showError(context, status.getMessage());
                showCheckout();
            }
        });
    }

    /** The address just added, else the one chosen before, else the default, else the first. */
    private AddressInfo pickAddress() {
        String[] wanted = {mWantedAddressId, mAddress == null ? null : mAddress.addressId};
        for (String id : wanted) {
            if (id == null) {
                continue;
            }
            for (AddressInfo info : mAddressList) {
                if (id.equals(info.addressId)) {
                    return info;
                }
            }
        }
        for (AddressInfo info : mAddressList) {
            if (info.isDefault) {
                return info;
            }
        }
        return mAddressList.isEmpty() ? null : mAddressList.get(0);
    }

    protected void showCheckout() {
        if (mRootView == null || getActivity() == null) {
            return;
        }
        boolean hasAddress = mAddress != null;
        if (mNoAddress_V != null) {
            mNoAddress_V.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
        }
        mConsigneeName_TV.setText(hasAddress ? mAddress.consignee : "");
        mConsigneeMobile_TV.setText(hasAddress ? mAddress.mobile : "");
        mConsigneeAddress_TV.setText(hasAddress ? mAddress.getFullAddressName()
                : getString(R.string.checkout_address_none_label));
        if (mCheckoutInfo == null) {
            return;
        }
        if (mPayType == null || !offered(mPayType)) {
            mPayType = mCheckoutInfo.payTypes == null || mCheckoutInfo.payTypes.isEmpty()
                    ? null : mCheckoutInfo.payTypes.get(0);
        }
        mPayValue_TV.setText(mPayType == null ? getString(R.string.checkout_pay_type_select_hint) : mPayType.name);
        mGoods_VG.removeAllViews();
        LinearLayout lines = new LinearLayout(getActivity());
        lines.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        if (mCheckoutInfo.goods != null) {
            for (SizeInfo sizeInfo : mCheckoutInfo.goods) {
                TextView line = new TextView(getActivity());
                line.setPadding(padding, padding, padding, padding);
                String name = sizeInfo.productInfo == null ? "" : sizeInfo.productInfo.name;
                line.setText(name + "\n尺码：" + sizeInfo.sizeName + "  数量：" + sizeInfo.num + "  ¥" + sizeInfo.salePrice);
                lines.addView(line);
            }
        }
        mGoods_VG.addView(lines);
        setMoney(mGoodsTotal_TV, mCheckoutInfo.goodsTotal);
        setMoney(mFavTotal_TV, mCheckoutInfo.favMoney);
        setMoney(mFreight_TV, mCheckoutInfo.freight);
        setMoney(mPayTotal_TV, mCheckoutInfo.payTotal);
    }

    private boolean offered(CheckoutInfo.PayType payType) {
        if (mCheckoutInfo.payTypes != null) {
            for (CheckoutInfo.PayType offered : mCheckoutInfo.payTypes) {
                if (offered.id != null && offered.id.equals(payType.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void setMoney(TextView tv, String money) {
        if (tv != null) {
            tv.setText("¥" + money);
        }
    }

    /** Picks among the user's addresses; with none, or with the last entry, adds one. */
    protected void chooseAddress() {
        if (mAddressList.isEmpty()) {
            AddressCreator.getAddressFlow().enterAddAddress(getActivity());
            return;
        }
        List<String> labels = new ArrayList<String>();
        for (AddressInfo info : mAddressList) {
            labels.add(info.consignee + "  " + info.mobile + "\n" + info.getFullAddressName());
        }
        labels.add(getString(R.string.checkout_address_add_label));
        SelectPopup.show(getActivity(), getString(R.string.address_select_title), labels,
                new SelectPopup.OnPickListener() {
                    @Override
                    public void onPick(int index) {
                        if (index == mAddressList.size()) {
                            AddressCreator.getAddressFlow().enterAddAddress(getActivity());
                        } else {
                            mAddress = mAddressList.get(index);
                            showCheckout();
                        }
                    }
                });
    }

    protected void choosePayType() {
        if (mCheckoutInfo == null || mCheckoutInfo.payTypes == null || mCheckoutInfo.payTypes.isEmpty()) {
            return;
        }
        List<String> labels = new ArrayList<String>();
        for (CheckoutInfo.PayType payType : mCheckoutInfo.payTypes) {
            labels.add(payType.name);
        }
        SelectPopup.show(getActivity(), getString(R.string.checkout_pay_type_label), labels,
                new SelectPopup.OnPickListener() {
                    @Override
                    public void onPick(int index) {
                        mPayType = mCheckoutInfo.payTypes.get(index);
                        showCheckout();
                    }
                });
    }

    /** Creates the unpaid order from the server's cart, then pays it. */
    protected void submitOrder() {
        if (mSubmitting || mCheckoutInfo == null) {
            return;
        }
        if (mAddress == null) {
            CartSupport.showTip(getActivity(), getString(R.string.checkout_tip_no_address));
            return;
        }
        if (mPayType == null) {
            CartSupport.showTip(getActivity(), getString(R.string.checkout_tip_no_paytype));
            return;
        }
        mSubmitting = true;
        final Context context = getActivity();
        Map<String, String> params = new HashMap<String, String>();
        params.put("addressId", mAddress.addressId);
        params.put("payType", mPayType.id);
        CartSupport.showProgress(context);
        SdkHttp.request("/sdk/checkout/submit", params, Order.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(context);
                Order order = (Order) data;
                OrderCreator.getOrderController().setCurrentOrder(order);
                // the server's cart is now empty: refresh the kept one (and its timer)
                CartCreator.getCartController().requestCartDetail(context, new VipAPICallback());
                OrderCreator.getOrderController().payOrder(context, order, new Runnable() {
                    @Override
                    public void run() {
                        mSubmitting = false;
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                mSubmitting = false;
                CartSupport.hideProgress(context);
                CartSupport.showError(context, status.getMessage());
            }
        });
    }
}
