/*
 * Lists the user's favourites of one kind, chosen by the type argument. Type 0 loads favourite
 * messages into a CollectedInfoAdapter; any other value loads favourite collocations into a
 * CollectedDPAdapter. The view is built once and cached in mView, and that first build starts a
 * GET_FAVOR load. onConnection fetches the list for that action and returns any caught exception
 * as its result. onProcessData then refills the shared list and picks between the empty view, the
 * failure view and the loaded items. failedRefresh and refresh repeat the same load.
 */
package com.synerel.vsoutdoors.ui.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.ui.person.adapter.CollectedDPAdapter;
import com.synerel.vsoutdoors.ui.person.adapter.CollectedInfoAdapter;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;

import java.util.ArrayList;

public class FavorFragment extends BaseFragment {
    BaseActivity mContext;
    View mView;
    ListView listView;
    View empty;
    ArrayList list;
    BaseAdapter adapter;
    int type = 0;
    static final int GET_FAVOR = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the arguments that newInstance sets; the value is read again even when the cached
        // view is reused.
        type = getArguments().getInt("type");
        // The first call builds the view, list and adapter and starts loading. Later calls reuse
        // mView and detach it from any earlier parent, since a view may have only one parent.
        if (Utils.isNull(mView)) {
            mContext = (BaseActivity) getActivity();
            mView = inflater.inflate(R.layout.fragment_favor, null);
            mFailed = (LoadFailView) mView.findViewById(R.id.load_fail);
            listView = (ListView) mView.findViewById(R.id.content);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(null);
            empty = mView.findViewById(R.id.empty);
            if (type == 0) {
                list = new ArrayList<>();
                adapter = new CollectedInfoAdapter(mContext, list);
            } else {
                list = new ArrayList<>();
                adapter = new CollectedDPAdapter(mContext, list);
            }
            listView.setAdapter(adapter);
            // The initial load runs only on this first build.
            async(GET_FAVOR);

        } else if (!Utils.isNull(mView.getParent())) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object o;
        switch (action) {
            case GET_FAVOR: {
                try {
                    // Both queries are made with null arguments.
                    o = type == 0 ? DataService.getInstance(mContext).getFavorMessageList(null, null) :
                            DataService.getInstance(mContext).getFavorCollocationList(null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is returned rather than thrown, so onProcessData can show the
                    // failure view through Utils.handleException.
                    o = e;
                }
                break;
            }
            default: {
                o = super.onConnection(action, params);
            }
        }
        return o;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
            case GET_FAVOR: {
                // Old items are dropped before any result is handled, so a failed or empty load
                // leaves no stale rows.
                list.clear();
                if (!Utils.isNull(data)) {
                    empty.setVisibility(View.GONE);
                    // Returns true when data is an error result; then nothing is added and mFailed
                    // is shown. Otherwise data is cast to ArrayList and appended.
                    boolean isException = Utils.handleException(mFailed, data);
                    if (!isException) {
                        list.addAll((ArrayList) data);
                    } else {
                        mFailed.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Null data shows the empty view instead.
                    empty.setVisibility(View.VISIBLE);
                }
                // On every branch, since the list was cleared above.
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
        super.onProcessData(action, data, params);

    }

    @Override
    public void onException(int action, Exception exception, Object... params) {
        super.onException(action, exception, params);
        exception.printStackTrace();
    }

    @Override
    protected void failedRefresh() {
        // Retries the same load that failed.
        async(GET_FAVOR);
    }

    /**
     * Use this factory, because onCreateView reads type from the arguments it stores.
     */
    public static FavorFragment newInstance(int type) {
        FavorFragment fragment = new FavorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void refresh() {
        async(GET_FAVOR);
    }

    @Override
    public void onStart() {

        // Records entry to the page that matches the list type, the same pages MyFavorActivity
        // records on a tab change.
        if (type == 0) {

            CpPage page = new CpPage(CpPageDefine.PageMessageFav);
            CpPage.enter(page);
        } else {
            CpPage page = new CpPage(CpPageDefine.PageCollocationFav);
            CpPage.enter(page);
        }
        super.onStart();
    }
}
