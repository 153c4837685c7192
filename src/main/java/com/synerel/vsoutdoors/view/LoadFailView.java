/*
 * Shows a failure panel inflated from load_fail_layout, in a network-error or server-error state,
 * or hides it. A tap on the panel calls the registered LoadFailCallback's onRefresh, hides the
 * panel and shows SimpleProgressDialog. The panel does this only when a callback is set. In the
 * network-error state a button opens the system settings screen.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

/**
 * Project Name:VSOutdoors
 * Package Name:com.synerel.vsoutdoors.view
 * ClassName: LoadFailView
 * Description: 没有数据的界面
 *
 */
public class LoadFailView extends LinearLayout {
    ImageView image_IV;
    TextView title_TV;
    TextView content_TV;
    Button button1_B;
    Context mContext;

    View convertView;

    public LoadFailView(Context context) {
        super(context);
        init(context);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false, so the addView at the end of init is
        // what puts it inside this view.
        convertView = inflater.inflate(R.layout.load_fail_layout, this, false);
        image_IV = (ImageView) convertView.findViewById(R.id.load_fail_image);
        title_TV = (TextView) convertView.findViewById(R.id.load_fail_title);
        content_TV = (TextView) convertView.findViewById(R.id.load_fail_content);
        button1_B = (Button) convertView.findViewById(R.id.load_fail_button_1);
        // With no callback set, a tap does nothing and the panel stays visible.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {//点击 刷新
                if (mCallback != null) {
                    mCallback.onRefresh();
                    setVisibility(GONE);
                    SimpleProgressDialog.show(mContext);
                }
            }
        });
        this.addView(convertView);
    }

    /**
     * Hides the whole panel; its content and listeners are left as they are.
     */
    public void showNothing() {//空页面
        setVisibility(GONE);
    }

    public void showNetworkError() {
        setVisibility(VISIBLE);
        image_IV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_load_fail_icon));
        title_TV.setText(mContext.getResources().getText(R.string.fail_title_3));
        // Only this state sets the button text and shows the button; showServerError hides it.
        button1_B.setText("设置网络");
        button1_B.setVisibility(View.VISIBLE);
        // Each call installs a new listener, replacing the previous one.
        button1_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from starting the settings screen is ignored, so the button then
                // does nothing.
                try {
                    mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                } catch (Exception e) {
                }
            }
        });
    }

    public void showServerError() {//服务器崩溃
        setVisibility(VISIBLE);
        image_IV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_load_fail_icon));
        title_TV.setText(mContext.getResources().getText(R.string.fail_title));
        button1_B.setVisibility(View.GONE);
        // Installs the same refresh behaviour as init. It replaces the panel's earlier listener,
        // so there is still only one.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onRefresh();
                    setVisibility(GONE);
                    SimpleProgressDialog.show(mContext);
                }
            }
        });
    }

    /**
     * May be null until setCallback is called; both panel click listeners check it before use.
     */
    LoadFailCallback mCallback;

    public void setCallback(LoadFailCallback callback) {
        this.mCallback = callback;
    }

    public interface LoadFailCallback {
        void onRefresh();
    }
}
