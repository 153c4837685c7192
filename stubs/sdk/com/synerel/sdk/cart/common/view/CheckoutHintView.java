// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

/**
 * A checkout section's heading: an icon and a title, from the attrs hintIcon and hintTitle,
 * shown in the inner layout (ids sdk_checkout_hint_icon_iv, sdk_checkout_hint_tv).
 */
public class CheckoutHintView extends LinearLayout {

    public CheckoutHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckoutHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected int provideInnerLayoutId() {
        return R.layout.skd_checkout_hint;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(provideInnerLayoutId(), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckoutHintView);
        String title = a.getString(R.styleable.CheckoutHintView_hintTitle);
        int icon = a.getResourceId(R.styleable.CheckoutHintView_hintIcon, 0);
        a.recycle();
        TextView titleTV = (TextView) findViewById(R.id.sdk_checkout_hint_tv);
        if (titleTV != null && title != null) {
            titleTV.setText(title);
        }
        ImageView iconIV = (ImageView) findViewById(R.id.sdk_checkout_hint_icon_iv);
        if (iconIV != null && icon != 0) {
            iconIV.setImageResource(icon);
        }
    }
}
