// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.logistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.logistics.model.LogisticsInfo;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.List;

/** The delivery and tracking steps of the OrderController's current order, from the server. */
public class LogisticsActivity extends BaseActivity {

    protected Order mOrder;
    protected ListView mTrack_LV;
    private final List<LogisticsInfo.Track> mTracks = new ArrayList<LogisticsInfo.Track>();

    private final BaseAdapter mTrackAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mTracks.size();
        }

        @Override
        public Object getItem(int position) {
            return mTracks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LogisticsActivity.this)
                        .inflate(R.layout.order_logistics_item, parent, false);
            }
            LogisticsInfo.Track track = mTracks.get(position);
            ((TextView) ViewHolderUtil.get(convertView, R.id.logistics_track_remark_tv)).setText(track.remark);
            ((TextView) ViewHolderUtil.get(convertView, R.id.logistics_track_user_tv)).setText(track.user);
            ((TextView) ViewHolderUtil.get(convertView, R.id.logistics_track_time_tv)).setText(track.time);
            return convertView;
        }
    };

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_logistics_ui;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTrack_LV = (ListView) findViewById(R.id.order_logistics_lv);
        mTrack_LV.setAdapter(mTrackAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mOrder = OrderCreator.getOrderController().getCurrentOrder();
        if (mOrder == null) {
            finish();
            return;
        }
        setText(R.id.order_sn_tv, mOrder.orderSn);
        setText(R.id.order_add_time_tv, mOrder.addTime);
        CartSupport.showProgress(this);
        OrderCreator.getOrderController().requestLogistics(this, mOrder.orderSn, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(LogisticsActivity.this);
                showLogistics((LogisticsInfo) data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(LogisticsActivity.this);
                CartSupport.showError(LogisticsActivity.this, status.getMessage());
            }
        });
    }

    protected void showLogistics(LogisticsInfo info) {
        setText(R.id.order_delivery_time_tv, info.deliveryTime);
        setText(R.id.trans_com, info.transportCompany);
        setText(R.id.order_logistics_sn_tv, info.transportSn);
        setText(R.id.order_logistics_phone_tv, info.phone);
        setText(R.id.order_logistics_web_tv, info.web);
        mTracks.clear();
        if (info.tracks != null) {
            mTracks.addAll(info.tracks);
        }
        mTrackAdapter.notifyDataSetChanged();
    }

    private void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
