// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The address list rows. A row's edit view carries its AddressInfo under the tag key 0xFF000001;
 * a click on it edits that address through the address flow.
 */
public class AddressListAdapter extends BaseAdapter {

    private static final int TAG_ADDRESS = 0xFF000001;

    protected Context mContext;
    protected View mEdit_V;
    protected TextView mName_TV;
    protected TextView mMobile_TV;
    protected TextView mAddress_TV;
    private List<AddressInfo> mAddressList = new ArrayList<AddressInfo>();

    protected View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AddressInfo addressInfo = (AddressInfo) v.getTag(TAG_ADDRESS);
            if (addressInfo != null) {
                AddressCreator.getAddressController().setCurrentModifyAddressInfo(addressInfo);
                AddressCreator.getAddressFlow().enterModifyAddress(mContext);
            }
        }
    };

    public AddressListAdapter(Context context) {
        mContext = context;
    }

    public void setAddressList(List<AddressInfo> addressList) {
        mAddressList = addressList == null ? new ArrayList<AddressInfo>() : addressList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAddressList.size();
    }

    @Override
    public AddressInfo getItem(int position) {
        return mAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_addresslist_item, parent, false);
        }
        findViews(position, convertView);
        initData(position, convertView);
        return convertView;
    }

    protected void findViews(int position, View convertView) {
        mEdit_V = ViewHolderUtil.get(convertView, R.id.addresslist_item_edit_layout);
        mName_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_name_tv);
        mMobile_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_mobile_tv);
        mAddress_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_address_tv);
    }

    protected void initData(int position, View convertView) {
        AddressInfo addressInfo = getItem(position);
        mName_TV.setText(addressInfo.consignee);
        mMobile_TV.setText(addressInfo.mobile);
        mAddress_TV.setText(addressInfo.getFullAddressName());
        mEdit_V.setOnClickListener(mListener);
        mEdit_V.setTag(TAG_ADDRESS, addressInfo);
    }
}
