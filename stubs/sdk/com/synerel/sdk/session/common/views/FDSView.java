// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.common.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.vsoutdoors.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Captcha / risk check over a view holding secure_check_ET, secure_check_pic_IV and
 * secure_check_refresh_IV. Hidden until the server asks for a captcha.
 */
public class FDSView {

    protected Activity mActivity;
    protected String mCheckType;
    protected View mFDSView;
    protected EditText mCaptcha_ET;
    protected ImageView mCaptcha_IV;
    protected String mSessionId = "";

    public FDSView(String checkType, Activity activity, View fdsView) {
        mCheckType = checkType;
        mActivity = activity;
        mFDSView = fdsView;
        mCaptcha_ET = (EditText) fdsView.findViewById(R.id.secure_check_ET);
        mCaptcha_IV = (ImageView) fdsView.findViewById(R.id.secure_check_pic_IV);
        fdsView.findViewById(R.id.secure_check_refresh_IV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSecureCheck();
            }
        });
        fdsView.setVisibility(View.GONE);
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getCaptchaCode() {
        return mCaptcha_ET.getText().toString().trim();
    }

    /** Asks the server for a new check; shows its captcha, or showDialog() when the check fails. */
    public void doSecureCheck() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("checkType", mCheckType);
        params.put("sessionId", mSessionId);
        SdkHttp.request("/sdk/session/fds", params, FdsInfo.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                FdsInfo info = (FdsInfo) data;
                mSessionId = info.sessionId;
                mCaptcha_ET.setText("");
                if (info.needCaptcha) {
                    byte[] png = Base64.decode(info.captchaImage, Base64.DEFAULT);
                    mCaptcha_IV.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                    mFDSView.setVisibility(View.VISIBLE);
                } else {
                    mFDSView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                showDialog();
            }
        });
    }

    /** Risk check failed: cancel closes the screen, retry checks again. */
    public void showDialog() {
        new CustomDialogBuilder(mActivity)
                .text(mActivity.getString(R.string.session_fds_risk_parity_fail_text))
                .leftBtn(R.string.session_fds_risk_parity_fail_cancel_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                })
                .rightBtn(R.string.session_fds_risk_parity_fail_retry_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doSecureCheck();
                    }
                })
                .build().show();
    }

    /** data of /sdk/session/fds. */
    static class FdsInfo {
        String sessionId;
        boolean needCaptcha;
        String captchaImage;
    }
}
