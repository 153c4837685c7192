// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.customui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.synerel.vsoutdoors.R;

/**
 * Template of the SDK's screens: inflate the layout, wire the title bar's left/right, then
 * initView, initListener, initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected View mRootView;

    protected abstract int provideLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(provideLayoutResId(), null);
        setContentView(mRootView);
        View left = mRootView.findViewById(R.id.left);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClicked();
                }
            });
        }
        View right = mRootView.findViewById(R.id.right);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClicked();
                }
            });
        }
        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public void onLeftClicked() {
        finish();
    }

    public void onRightClicked() {
    }
}
