/*
 * Wraps the SDK logistics screen with the app's layout. After the base view setup, it hides the
 * title bar's right icon and sets a fixed title.
 */
package com.synerel.vsoutdoors.ui.sdk.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.logistics.ui.LogisticsActivity;
import com.synerel.vsoutdoors.R;

public class AppLogisticsActivity extends LogisticsActivity {

    private static final String TITLE = "物流详情";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_logistics;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initTitleBar();
    }

    protected void initTitleBar() {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        // Both lookups tolerate a layout without the view. Hiding uses INVISIBLE, so the icon
        // keeps its space.
        if (null != titleRightIV) {
            titleRightIV.setVisibility(View.INVISIBLE);
        }

        TextView titleTV = (TextView) findViewById(R.id.title);
        if (null != titleTV) {
            titleTV.setText(TITLE);
        }
    }

}
