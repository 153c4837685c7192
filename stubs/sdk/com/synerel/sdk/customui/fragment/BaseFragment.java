// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.customui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template of the SDK's fragments: inflate the layout, then initView, initListener, initData.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected FragmentActivity fragmentActivity;

    protected abstract int provideLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentActivity = getActivity();
        mRootView = inflater.inflate(provideLayoutResId(), container, false);
        initView(mRootView);
        initListener();
        initData(mRootView, savedInstanceState);
        return mRootView;
    }

    protected void initView(View rootView) {
    }

    protected void initListener() {
    }

    protected void initData(View rootView, Bundle savedInstanceState) {
    }
}
