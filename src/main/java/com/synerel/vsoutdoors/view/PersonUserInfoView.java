/*
 * Builds the profile header of the personal centre by inflating person_user_info into this frame.
 * It routes taps on its child views to activities through one onClick switch. Settings, the avatar
 * and the nickname each open a screen directly. The three order entries all open AppOrderActivity
 * and differ only in the tab constant passed as the "id" extra. The avatar and nickname views are
 * public so callers can fill them in.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.person.UserInfoActivity;
import com.synerel.vsoutdoors.ui.person.setting.SettingActivity;
import com.synerel.vsoutdoors.ui.sdk.order.AppOrderActivity;

/**
 * Project Name:VSOutdoors
 * Package Name:com.synerel.vsoutdoors.view
 * ClassName: PersonUserInfoView
 * Description: 个人中心的头部类
 *
 */
public class PersonUserInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * Every constructor casts its Context to BaseActivity, so a view built from any other context
     * fails with ClassCastException.
     */
    BaseActivity mContext;

    public PersonUserInfoView(Context context) {
        super(context);
        init(context);
    }

    public PersonUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonUserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ClipImageView2 avatar;
    public TextView nickname;

    public void init(Context context) {
        mContext = (BaseActivity) context;
        // Passing this as the parent attaches the inflated views, so the findViewById calls below
        // search them.
        LayoutInflater.from(mContext).inflate(R.layout.person_user_info, this);
        findViewById(R.id.setting).setOnClickListener(this);
        avatar = (ClipImageView2) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        nickname = (TextView) findViewById(R.id.nickname);
        nickname.setOnClickListener(this);
        findViewById(R.id.wait_order).setOnClickListener(this);
        findViewById(R.id.wait_goods).setOnClickListener(this);
        findViewById(R.id.all_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The switch has no default case, so a click from a view with any other id is ignored.
        switch (view.getId()) {
            case R.id.setting:
                Intent setting = new Intent(mContext, SettingActivity.class);
                mContext.startActivity(setting);
                break;
            case R.id.all_order:
                Intent all_order = new Intent(mContext, AppOrderActivity.class);
                // The "id" extra chooses which order tab AppOrderActivity opens; here that is the
                // all-orders tab.
                all_order.putExtra("id", AppOrderActivity.TAB_ORDER_ALL);
                mContext.startActivity(all_order);
                break;
            // The avatar and nickname share one target through fall-through, so either tap opens
            // the user-info screen.
            case R.id.avatar:
            case R.id.nickname:
                Intent userInfo = new Intent(mContext, UserInfoActivity.class);
                mContext.startActivity(userInfo);
                break;
            case R.id.wait_order:
                Intent waitOrder = new Intent(mContext, AppOrderActivity.class);
                waitOrder.putExtra("id", AppOrderActivity.TAB_ORDER_UNPAID);
                mContext.startActivity(waitOrder);
                break;
            case R.id.wait_goods:
                Intent waitGoods = new Intent(mContext, AppOrderActivity.class);
                waitGoods.putExtra("id", AppOrderActivity.TAB_ORDER_UNRECEIVE);
                mContext.startActivity(waitGoods);
                break;
        }
    }
}
