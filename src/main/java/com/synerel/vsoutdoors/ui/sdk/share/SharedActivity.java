/*
 * Shows a bottom share panel for a share item handed over through static fields, then shares that
 * item through ShareHelper as SMS or one of two WX share types. Callers go through the static
 * launchers, which store the item before the activity starts. onCreate finishes at once when no
 * item is set. A click on an entry sets the item's share type, logs a tracking event with a
 * platform id, runs the share, and then logs a second event with the outcome. Cancel or a tap
 * above the panel closes it.
 */
package com.synerel.vsoutdoors.ui.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpBaseDefine;
import com.synerel.vsoutdoors.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SharedActivity extends Activity implements View.OnClickListener {

    private View mShareView;
    /**
     * Static because the launchers hand it over outside the Intent. Each launch overwrites it, and
     * submitRequest writes the chosen share type into it.
     */
    private static ShareBaseItem mShareItem;
    /**
     * Set only by the five-argument launchers, so the two-argument startShare leaves values from
     * an earlier launch in place.
     */
    protected static int pageSource;
    protected static int id;
    protected static int goodID;
    private boolean isSmsGone = false;


    public static void startShare(Context context, ShareBaseItem shareBaseItem) {
        mShareItem = shareBaseItem;
        Intent intent = new Intent(context, SharedActivity.class);
        context.startActivity(intent);
    }

    /**
     * Casts context to Activity to apply the slide transition, so this form must be called with an
     * Activity context, unlike the two-argument form.
     */
    public static void startShare(Context context, ShareBaseItem shareBaseItem, int pageSource, int id, int goodID) {
        mShareItem = shareBaseItem;
        Intent intent = new Intent(context, SharedActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_in_login_animation, R.anim.push_out_login_animation);
        SharedActivity.pageSource = pageSource;
        SharedActivity.id = id;
        SharedActivity.goodID = goodID;
    }



    /**
     * Works like the five-argument startShare but adds the isSmsGone extra, which makes initView
     * hide the SMS entry.
     */
    public static void startShareWithoutSms(Context context, ShareBaseItem shareBaseItem, int pageSource, int id, int goodID) {
        mShareItem = shareBaseItem;
        Intent intent = new Intent(context, SharedActivity.class);
        intent.putExtra("isSmsGone", true);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_in_login_animation, R.anim.push_out_login_animation);
        SharedActivity.pageSource = pageSource;
        SharedActivity.id = id;
        SharedActivity.goodID = goodID;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after its process was killed, the panel has no share item left to share.
        if (mShareItem == null) {
            finish();
            return;
        }
        mShareView = View.inflate(this, R.layout.share_panel, null);
        setContentView(mShareView);
        initView();
    }

    private void initView() {
        isSmsGone = getIntent().getBooleanExtra("isSmsGone", false);
        if (isSmsGone) {
            mShareView.findViewById(R.id.rb_share_sms).setVisibility(View.GONE);
        }
        View share = findViewById(R.id.ll_all);
        // Measures the panel with unconstrained specs to get its natural height before layout. The
        // slide-in starts that many pixels down, so a 400px panel moves from +400 to 0 over 300
        // ms.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        share.measure(w, h);

        // 从底部动画之，改这个就OK
        int height = share.getMeasuredHeight();
        share.getMeasuredWidth();
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        share.setAnimation(animation);

        Button cancel = ((Button) findViewById(R.id.cancel));
        LinearLayout sms = (LinearLayout) findViewById(R.id.rb_share_sms);
        LinearLayout wechat = (LinearLayout) findViewById(R.id.rb_share_wx);
        LinearLayout friendCircle = (LinearLayout) findViewById(R.id.rb_share_pyq);
        // 如果点空白区域，finish掉
        mShareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mShareView.findViewById(R.id.ll_all).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        finish();
                    }
                }
                return true;
            }
        });
        cancel.setOnClickListener(this);
        sms.setOnClickListener(this);
        wechat.setOnClickListener(this);
        friendCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        submitRequest(view.getId());

    }

    /**
     * Maps the clicked view id to a share type and a tracking platform id: SMS is 6, WX_FREIND is
     * 1 and WX_ZONE is 7. Cancel finishes without logging. Any other id logs 99 and shares with
     * the type already on the item.
     */
    protected void submitRequest(int id) {
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonShareTo);
        CpEvent.start(event);
        String share_platform_id = null;
        switch (id) {
            case R.id.rb_share_sms:
                mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_SMS;
                share_platform_id = "6";
                break;
            case R.id.rb_share_wx:
                mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_WX_FREIND;
                share_platform_id = "1";
                break;
            case R.id.rb_share_pyq:
                mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_WX_ZONE;
                share_platform_id = "7";
                break;
            case R.id.cancel:
                this.finish();
                return;
        }

        if (share_platform_id == null) {
            share_platform_id = "99";  //99 未知
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("share_platform_id", share_platform_id);
        CpEvent.property(event, JsonUtils.parseObj2Json(map));
        CpEvent.end(event);

        mShareItem.updateInfo();
        String content = null;
        int returnValue = ShareHelper.doShare(this, mShareItem);

        // Defaults to 1 (not shared). Only SHARE_RET_SUCCESS sets 0 and closes the panel, so after
        // a failure the panel stays open for another choice. A return code other than the three
        // checked leaves return_results null.
        int share_status = 1; // 0 share 成功 1 share未成功
        CpEvent evtWithReturn = new CpEvent(CpBaseDefine.ActionMonShareStatus); //share 结果回写埋点
        if (returnValue == ShareHelper.SHARE_RET_SUCCESS) {
            content = "请求成功";
            share_status = 0;
            finish();
        } else {
            if (returnValue == ShareHelper.SHARE_RET_FAIL) {
                content = "请求失败";
            } else if (returnValue == ShareHelper.SHARE_RET_NOT_INSTALL) {
                content = "应用未安装";
            }
        }

        CpEvent.start(evtWithReturn);
        // The map is cleared and reused, so the second event carries only the platform id, status
        // and result text.
        map.clear();
        map.put("share_platform_id", share_platform_id);
        map.put("share_status", "" + share_status);
        map.put("return_results", content);
        CpEvent.property(evtWithReturn, JsonUtils.parseObj2Json(map));
        CpEvent.end(evtWithReturn);


    }
}
