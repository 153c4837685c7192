// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.customui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

/**
 * The SDK screens' title bar: a title and a left view that closes the screen.
 */
public class SDKTitleBar extends LinearLayout {

    private TextView titleTV;
    private View leftView;

    public SDKTitleBar(Context context) {
        this(context, null);
    }

    public SDKTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sdk_titlebar, this, true);
        titleTV = (TextView) findViewById(R.id.titlebar_title_tv);
        leftView = findViewById(R.id.titlebar_left_tv);
    }

    public void setTitle(int resId) {
        titleTV.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleTV.setText(title);
    }

    /** The fragment's listener for the left view (it closes the screen). */
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
