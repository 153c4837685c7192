// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.ui.adapter.AddressListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.customui.view.SDKTitleBar;
import com.synerel.vsoutdoors.R;

import java.util.List;

/**
 * The user's addresses from the server (reloaded on every start) in the host's list adapter, or
 * the no-address view; the title bar's right view and none_address_add_btn add one.
 */
public class AddressAdminFragment extends BaseFragment {

    protected ListView mAddress_LV;
    protected View mNone_V;
    protected AddressListAdapter mAdapter;
    private SDKTitleBar mTitleBar;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_address_list;
    }

    @Override
    protected void initView(View rootView) {
        mAddress_LV = (ListView) rootView.findViewById(R.id.address_list_lv);
        mNone_V = rootView.findViewById(R.id.address_none_v);
        mTitleBar = (SDKTitleBar) rootView.findViewById(R.id.sdk_titlebar);
        mNone_V.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        View.OnClickListener add = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressCreator.getAddressFlow().enterAddAddress(getActivity());
            }
        };
        if (mTitleBar != null) {
            mTitleBar.setTitle(R.string.address_admin_title);
            mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            TextView right = (TextView) mTitleBar.findViewById(R.id.titlebar_right_tv);
            if (right != null) {
                right.setText(R.string.address_gotoadd);
                right.setVisibility(View.VISIBLE);
                right.setOnClickListener(add);
            }
        }
        View addButton = mRootView.findViewById(R.id.none_address_add_btn);
        if (addButton != null) {
            addButton.setOnClickListener(add);
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mAdapter = FragmentCreator.getAdapter(AddressListAdapter.class, fragmentActivity);
        mAddress_LV.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadAddressList();
    }

    protected void loadAddressList() {
        final Context context = getActivity();
        CartSupport.showProgress(context);
        AddressCreator.getAddressController().requestAddressList(context, new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(context);
                if (mAdapter == null || getActivity() == null) {
                    return;
                }
                List<AddressInfo> list = (List<AddressInfo>) data;
                mAdapter.setAddressList(list);
                mNone_V.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                mAddress_LV.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(context);
                CartSupport.showError(context, status.getMessage());
            }
        });
    }
}
