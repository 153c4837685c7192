/*
 * Shows a pull-to-refresh, paged list of collocation items fetched through DataService. The view
 * is built once and kept in mView; building it shows a progress dialog and starts a first refresh.
 * A pull-down within ten seconds of the last accepted refresh only shows a notice, while load-more
 * asks for the next page from an offset equal to the number of items held. onConnection runs the
 * fetch through BaseFragment's executor and returns either the list or the caught exception;
 * onProcessData then replaces or extends the shared list and updates the adapter and the list's
 * end state.
 */
package com.synerel.vsoutdoors.ui.collocation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.NoticeTabTextView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;
import com.synerel.vsoutdoors.view.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 最新搭配
 */
public class CollocationFragment extends BaseFragment{

	XListView xListView;
	CollocationAdapter adapter;
	/**
	 * Backing list for the adapter: a refresh replaces its contents, a load-more appends to them,
	 * and its size gives the next page offset.
	 */
	ArrayList<CollocationModel> list;
	public static String LIKE_COLLOCATION = "collocation_like";

	private NoticeTabTextView notice;
	/**
	 * Time in milliseconds of the last accepted pull-down; 0 means none yet, so the first pull
	 * always fetches.
	 */
	long currentTime = 0;

	Activity mContext;
	View mView;

	/**
	 * Page size, sent to DataService as a string together with the offset.
	 */
	static final int limit = 30;
	
	static final int REFRESH_COLLOCATION_LIST = 0;
	static final int MORE_COLLOCATION_LIST = 1;


	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A view can have only one parent, so on later calls the kept view is removed from its old
		// container before it is returned, else adding it again would throw.
		if (Utils.isNull(mView)) {
			initView(inflater.inflate(R.layout.fragment_sale, null));
		} else if (!Utils.isNull(mView.getParent())) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	@Override
	public void onStart() {
		CpPage cpPage = new CpPage(CpPageDefine.PageChannelCollocation);
		CpPage.enter(cpPage);

		super.onStart();
	}
	
	private void initView(View view){
		mView = view;

		xListView = (XListView) view.findViewById(R.id.brand_list);
		
		notice = (NoticeTabTextView) mView.findViewById(R.id.notice);
		
        // BaseFragment.onStart sets a callback on mFailed, so it must be assigned here, in
        // onCreateView, which runs before onStart.
        mFailed = (LoadFailView)mView.findViewById(R.id.load_fail);
        
		mView.setOnClickListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				long ctime = new Date().getTime();
				// Example: last refresh at 100000 ms, pull at 105000 ms, gap 5000 ≤ 10000, so only
				// the notice shows; currentTime becomes 105000, so repeated quick pulls keep
				// extending the window.
				if (currentTime != 0 && (ctime - currentTime) <= 10 * 1000) {
					notice.show();
					currentTime = ctime;
					xListView.stopRefresh();
				}else{
					currentTime = ctime;
					async(REFRESH_COLLOCATION_LIST);
				} 
			}

			@Override
			public void onLoadMore() {
				async(MORE_COLLOCATION_LIST);
			}

		});
		list = new ArrayList<CollocationModel>();
		// onConnection passes mContext to DataService, so it must be set before the first async
		// call below.
		mContext = getActivity();
		adapter = new CollocationAdapter(mContext);
		xListView.setAdapter(adapter);
		SimpleProgressDialog.show(mContext);
		async(REFRESH_COLLOCATION_LIST);

	}
	
	@Override
    protected void failedRefresh() {
    	async(REFRESH_COLLOCATION_LIST);
    }

	int offset = 0;

	@Override
	public Object onConnection(int action, Object... params) throws Exception {

		// Exceptions are returned rather than thrown, so onProcessData receives them and
		// Utils.handleException sorts them out.
		switch (action) {
		case REFRESH_COLLOCATION_LIST: // 刷新
			offset = 0;
			try {
				return DataService.getInstance(mContext).getCollocationList(limit + "", offset + "");
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
		case MORE_COLLOCATION_LIST:
			// Example: 30 items held gives limit 30 and offset 30, the page after them.
			offset = list.size();
			try {
				return DataService.getInstance(mContext).getCollocationList(limit + "", offset + "");
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
		}

		return super.onConnection(action, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onProcessData(int action, Object data, Object... params) {
		SimpleProgressDialog.dismiss();
		boolean isException = false;
		switch (action) {
		case REFRESH_COLLOCATION_LIST:
			xListView.stopRefresh();
			xListView.setEnd(false);
			// The list is emptied even when the refresh fails, and the adapter is told so.
			list.clear();
			// A refresh reports failure through the fail view; load-more reports it through the
			// context and keeps the items already shown.
			isException = Utils.handleException(mFailed, data);
			if (!isException) {
				list.addAll((ArrayList<CollocationModel>) data);
				adapter.setList(list);
			} else {
				adapter.notifyDataSetChanged();
				mFailed.setVisibility(View.VISIBLE);
			}

			break;
		case MORE_COLLOCATION_LIST:
			xListView.stopLoadMore();
			isException = Utils.handleException(mContext, data);
			if (!isException) {
				list.addAll((ArrayList<CollocationModel>) data);
				// A page of fewer than 20 items, such as 15, marks the list as ended so no further
				// load-more is offered.
				if (((ArrayList<CollocationModel>) data).size() < 20) {
					xListView.setEnd(true);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		super.onProcessData(action, data, params);
	}

}
