// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.order.ui.OrderViewBinder;
import com.synerel.vsoutdoors.R;

/**
 * The unpaid order (the OrderController's current order): its facts, goods and totals;
 * pay_commit_ll pays it, onRightClicked cancels it after a confirm.
 */
public class OrderUnPaidDetailFragment extends BaseFragment {

    protected com.synerel.sdk.order.model.entity.Order mOrder;
    protected View mPayCommit_V;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_unpaid_detail;
    }

    @Override
    protected void initView(View rootView) {
        mPayCommit_V = rootView.findViewById(R.id.pay_commit_ll);
    }

    @Override
    protected void initListener() {
        if (mPayCommit_V != null) {
            mPayCommit_V.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrder != null) {
                        OrderCreator.getOrderController().payOrder(getActivity(), mOrder, null);
                    }
                }
            });
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mOrder = OrderCreator.getOrderController().getCurrentOrder();
        if (mOrder == null) {
            getActivity().finish();
            return;
        }
        OrderViewBinder.bindDetail(fragmentActivity, rootView, mOrder);
        if (mPayCommit_V != null) {
            mPayCommit_V.setVisibility(OrderStatus.isUnPaid(mOrder) ? View.VISIBLE : View.GONE);
        }
    }

    /** Cancels the order on the server after a confirm, then closes the screen. */
    public void onRightClicked() {
        final Context context = getActivity();
        if (mOrder == null || context == null) {
            return;
        }
        new CustomDialogBuilder(context)
                .text(getString(R.string.order_cancel_order_dialog_context))
                .leftBtn(R.string.order_cancel_order_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .rightBtn(R.string.order_cancel_order_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(context);
                    }
                })
                .build().show();
    }

    private void cancelOrder(final Context context) {
        CartSupport.showProgress(context);
        OrderCreator.getOrderController().cancelOrder(context, mOrder.orderSn, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(context);
                CartSupport.showTip(context, "订单已取消");
                Order.refreshOrder(context.getApplicationContext());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(context);
                CartSupport.showError(context, status.getMessage());
            }
        });
    }
}
