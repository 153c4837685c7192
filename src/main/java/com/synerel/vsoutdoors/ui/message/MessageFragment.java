/*
 * Shows a pull-to-refresh list of messages with an ad banner in its header. initView runs once per
 * cached view from onCreateView; it wires the XListView, MessageAdapter and AdFragment and then
 * starts the first refresh behind a progress dialog. Requests go out through async with a request
 * id; onConnection builds the limit and offset parameters and returns either the fetched list or
 * the caught exception, and onProcessData applies that result. A refresh replaces the list and
 * hands it to the adapter, while load-more appends to that same shared list and marks the end of
 * the data when a short page comes back.
 */
package com.synerel.vsoutdoors.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.TextView;

import com.synerel.sdk.advertise.AdvertiseCreator;
import com.synerel.sdk.advertise.custom.AdFragmentCreator;
import com.synerel.sdk.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.advertise.ui.AdFragment;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.BuildInfo;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.ui.sdk.adv.AppAdvertiseFlow;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.NoticeTabTextView;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;
import com.synerel.vsoutdoors.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageFragment extends  BaseFragment {

	public static final String LIKE_MESSAGE = "message_like";
	XListView xListView;
	MessageAdapter adapter;
    ArrayList<MessageModel> list;
	View mView;
	long currentTime=0;
	static final int REFRESH_RECOMMENDATION_LIST = 0;
	static final int MORE_RECOMMENDATION_LIST = 1;
	
	int offset = 0;
	static final int limit = 30;
	BaseActivity mContext;
	
	AdFragment ad;
	AdFragment adFragment;
	
	View header;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The advertising flow is set in onCreate, before initView creates the AdFragment that
		// uses it.
		AdvertiseCreator.setAdevertiseFlow(new AppAdvertiseFlow((BaseActivity)getActivity()));
	}

	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is cached in mView; when the fragment's view is rebuilt, the cached
		// view is first detached from its old parent, because a view can have only one parent and
		// adding it again would throw.
		if (Utils.isNull(mView)) {

			initView(inflater.inflate(R.layout.fragment_sale, null));
		} else {
			if (!Utils.isNull(mView.getParent())) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		return mView;
	}

	@Override
	public void onStart() {
		// A CpPage entry is recorded each time the fragment starts, not only on its first
		// creation.
		CpPage cpPage = new CpPage(CpPageDefine.PageChannelInfo);
		CpPage.enter(cpPage);
		super.onStart();
	}
	private NoticeTabTextView notice;
	private void initView(View view) {
		mView = view;
		notice = ((NoticeTabTextView) mView.findViewById(R.id.notice));
		((TextView)mView.findViewById(R.id.title)).setText("资讯");
		header = mView.findViewById(R.id.header);
		mFailed = (LoadFailView) mView.findViewById(R.id.load_fail);
		xListView = (XListView) view.findViewById(R.id.brand_list);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				long time = new Date().getTime();
				// refreshes within 10 seconds of the last one only show a notice
				if (currentTime!=0&&time - currentTime <= 10000) {
					notice.show();
					// currentTime is updated even on a throttled pull, so repeated pulls keep
					// pushing the window back; with currentTime at 100000, a pull at 105000 only
					// shows the notice and moves the window to 115000.
					currentTime=time;
					xListView.stopRefresh();
					return;
				}
				// currentTime starts at 0, so the first pull always loads.
				currentTime=time;
				async(REFRESH_RECOMMENDATION_LIST);
			}

			@Override
			public void onLoadMore() {
				async(MORE_RECOMMENDATION_LIST);

			}
		});

		xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		list = new ArrayList<MessageModel>();
		mContext = (BaseActivity) getActivity();
		adapter = new MessageAdapter(mContext);

		xListView.setAdapter(adapter);
		// The header layout holds the adv_fragment container that the AdFragment is placed into
		// below.
		xListView.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.advertise_layout,null));
		FragmentManager fm = mContext.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		adFragment = (AdFragment) AdFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AD_AdFragment);
		GetAdvertiseParam param = new GetAdvertiseParam();
		param.setAppName("huwai_android");
		param.setWarehouse(WareHouseDataManager.getWareHouse(mContext));
		param.setResolution("750x470");
		// The ad zone id depends on whether this is an inner build.
		if (BuildInfo.isInnerBuild()) {
			param.setZoneId("183");
		} else {
			param.setZoneId("325");
		}
		adFragment.setGetAdParameter(param);

		ft.replace(R.id.adv_fragment, adFragment).commit();
		// The dialog is dismissed at the start of onProcessData for either request id.
		SimpleProgressDialog.show(mContext);
		async(REFRESH_RECOMMENDATION_LIST);
	}
	
	@Override
	public Object onConnection(int id, Object... p) throws Exception {
		Object data = null;

		Map<String, String> map = new HashMap<String, String>();
		switch (id) {
		case REFRESH_RECOMMENDATION_LIST:
			// A refresh always restarts from offset 0 and also reloads the banner ad.
			offset = 0;
			try {
				adFragment.refresh();
				map.put("limit", limit + "");
				map.put("offset", offset + "");
				data = DataService.getInstance(mContext).getMessageList(map);

			} catch (Exception e) {
				// The exception is returned as the result instead of thrown, so onProcessData can
				// pass it to Utils.handleException.
				data = e;
				e.printStackTrace();
			}
			break;
		case MORE_RECOMMENDATION_LIST:
			// Load-more continues after the items already held; with 30 loaded, the next request
			// asks for offset 30.
			offset = list.size();
			map.put("limit", limit + "");
			map.put("offset", offset + "");
			try {
				data = DataService.getInstance(mContext).getMessageList(map);
			} catch (Exception e) {
				data = e;
				e.printStackTrace();
			}
			break;
		default:
			return super.onConnection(id, p);
		}
		return data;
	}

	@Override
	public void onProcessData(int id, Object data, Object... p) {
		SimpleProgressDialog.dismiss();
		boolean isException;
		switch (id) {
		case REFRESH_RECOMMENDATION_LIST:
			xListView.stopRefresh();
			// A refresh clears the end marker so that load-more works again after the list was
			// exhausted.
			xListView.setEnd(false);
			isException = Utils.handleException(mFailed, data);
			if (!isException) {
				// The returned list becomes both this fragment's list and the adapter's, so
				// load-more appends land in the adapter's data.
				list = (ArrayList<MessageModel>) data;
				adapter.setList(list);
			}
			break;
		case MORE_RECOMMENDATION_LIST:
			xListView.stopLoadMore();
			isException = Utils.handleException(mFailed, data);
			if (!isException) {
				list.addAll((ArrayList<MessageModel>) data);
				// A page smaller than 20 items marks the end; for example, 15 returned items stop
				// further loading until the next refresh.
				if(((ArrayList<MessageModel>) data).size() < 20){
					xListView.setEnd(true);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		}
		super.onProcessData(id, data, p);
	}

	@Override
	protected void failedRefresh() {
		// After a failure, the retry runs a full refresh rather than repeating a load-more.
		async(REFRESH_RECOMMENDATION_LIST);
	}
	private boolean isStart;
	void showAnimation(){
		// Despite its name, this fades the header from fully opaque to transparent over 100 ms,
		// and fillAfter keeps the final alpha once the animation ends.
		Animation fade = new AlphaAnimation(1,0);
		fade.setFillAfter(true);
		fade.setDuration(100);
		fade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isStart = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isStart = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		header.startAnimation(fade);

		isHide = false;
	}
	void hideAnimation(){
		// While a fade is running, isStart is true and this call does nothing, so a fade-in is
		// never started over a running fade.
		if(!isStart) {
			Animation fade = new AlphaAnimation(0, 1);
			fade.setFillAfter(true);
			fade.setDuration(100);
			fade.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					isStart = true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isStart = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			header.startAnimation(fade);
			isHide = true;
		}
		return;
	}
	private int firstItem  = -1;

	private boolean isHide;
}
