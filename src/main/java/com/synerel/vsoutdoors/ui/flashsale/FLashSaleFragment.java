/*
 * Shows the flash-sale brand list in an XListView with pull-to-refresh on and load-more off. The
 * root view is inflated once and reused on later onCreateView calls. The first load shows a
 * progress dialog, and each pull calls async(REFRESH_BRAND_LIST) again. onConnection fetches the
 * brands from DataService, and onProcessData hands the returned list to FlashSaleAdapter.
 */
package com.synerel.vsoutdoors.ui.flashsale;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.BrandInfo;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;
import com.synerel.vsoutdoors.view.XListView;

import java.util.ArrayList;

public class FLashSaleFragment extends BaseFragment {

    XListView xListView;
    View mView;
    FlashSaleAdapter adapter;
    ArrayList<BrandInfo> list;
    Activity mContext;

    static final int REFRESH_BRAND_LIST = 0;
    static final int MORE_BRAND_LIST = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // initView sets mView, so inflation happens only the first time.
        if (Utils.isNull(mView)) {
            initView(inflater.inflate(R.layout.fragment_sale, null));
        } else if (!Utils.isNull(mView.getParent())) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView(View view) {
        mView = view;
        xListView = (XListView) view.findViewById(R.id.brand_list);
        mFailed = (LoadFailView) view.findViewById(R.id.load_fail);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                async(REFRESH_BRAND_LIST);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // This empty list is not given to the adapter; the adapter gets a list only in refresh.
        list = new ArrayList<>();
        mContext = getActivity();
        adapter = new FlashSaleAdapter(mContext);
        xListView.setAdapter(adapter);
        // Only the first load shows the progress dialog; onProcessData dismisses it for every
        // result.
        SimpleProgressDialog.show(mContext);
        async(REFRESH_BRAND_LIST);
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object res = null;
        switch (action) {
            case REFRESH_BRAND_LIST:
                try {
                    res = DataService.getInstance(mContext).getBrandInfo();
                } catch (Exception e) {
                    // A failure is returned as the result, so Utils.handleException in
                    // onProcessData sees it.
                    res = e;
                    e.printStackTrace();
                }
                break;
            default:
                res = super.onConnection(action, params);
        }
        return res;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        SimpleProgressDialog.dismiss();
        switch (action) {
            case REFRESH_BRAND_LIST:
                // The pull-refresh indicator is stopped whether the request succeeded or failed.
                xListView.stopRefresh();
                boolean isException = Utils.handleException(mContext, data);
                if (!isException) {
                    // The response object replaces the list reference instead of being copied into
                    // it.
                    list = (ArrayList<BrandInfo>) data;
                    refresh();
                }
                break;
        }
        super.onProcessData(action, data, params);
    }

    @Override
    protected void failedRefresh() {
    }

    /**
     * Gives the adapter the current list reference and then redraws, so it must run after each
     * time list is replaced.
     */
    void refresh() {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }
}
