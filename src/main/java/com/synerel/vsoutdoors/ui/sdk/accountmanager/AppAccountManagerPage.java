/*
 * Wallet account management screen. It fetches the wallet base info, fills the views from it, and
 * sends taps to the login-password reset screen or to the wallet's change-pay-password,
 * set-pay-password or bind-phone flows. The views are looked up and their listeners attached only
 * in init, which runs once the first fetch succeeds and is also what makes the root view visible.
 * mBaseInfo is null until that fetch succeeds. Each later onStart fetches again and only refreshes
 * the texts through initData.
 */
package com.synerel.vsoutdoors.ui.sdk.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.utils.Utils;

/**
 * 钱包账户管理界面
 */
public class AppAccountManagerPage extends BaseActivity implements View.OnClickListener {

    private TextView mAccountName_TV, mResetPayPwd_TV;
    private RelativeLayout mResetLoginPwd_RL, mResetPayPwd_RL;
    private WalletBaseInfo mBaseInfo;
    private String mAccountName;
    private View mRootView;
    public static final int LOGIN_PSW = 0;
    public static final int PAY_PSW = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        // A fresh instance has no mBaseInfo yet, so the screen is built only after
        // requestBaseInfo(true) succeeds.
        if (mBaseInfo == null) {
            requestBaseInfo(true);
        } else {
            init();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is recorded on every onStart, so coming back from the password or bind-phone
        // screens records the page again, and fetches the wallet info those screens may change.
        CpPage page = new CpPage(CpPageDefine.PageAccountSetting);
        CpPage.enter(page);
        // The guard skips the refetch on the first start, when the request from onCreate is
        // already in flight.
        if (mBaseInfo != null) {
            requestBaseInfo(false);
        }

    }

    /**
     * findViews must run first, because initHeader, initData and setListener all use the fields it
     * sets. Showing the root view last means the screen appears only once it has been filled.
     */
    private void init() {
        findViews();
        initHeader();
        initData();
        setListener();
        mRootView.setVisibility(View.VISIBLE);
    }

    private void initHeader() {
        View header = findViewById(R.id.rl_account_manager_header);

        TextView mTitle = ((TextView) header.findViewById(R.id.title));
        mTitle.setText(getResources().getString(R.string.manage_account));

    }

    private void setListener() {
        mResetPayPwd_RL.setOnClickListener(this);
        mResetLoginPwd_RL.setOnClickListener(this);

    }

    /**
     * 判断账户状态
     */
    private void initData() {
        if (!mBaseInfo.isPayPasswdSet()) {// 设置支付密码
            mResetPayPwd_TV.setText(getResources().getString(R.string.set_pay_pwd));
        } else {
            mResetPayPwd_TV.setText(getResources().getString(R.string.wallet_update_password));
        }
        // The account name comes from AccountHelper's cached user info. If Utils.isNull flags the
        // model or its nickname, the TextView keeps its layout text.
        UserInfoModel userInfoModel = AccountHelper.getInstance().getUserInfo();
        if (!Utils.isNull(userInfoModel)) {
            if (!Utils.isNull(userInfoModel.nickName))
                mAccountName_TV.setText(AccountHelper.getInstance().getUserInfo().nickName);
        }
    }

    private void findViews() {
        mRootView = findViewById(R.id.account_manager_rootview);
        mAccountName_TV = (TextView) findViewById(R.id.accout_manage_name_tv);
        mResetLoginPwd_RL = (RelativeLayout) findViewById(R.id.account_manage_resetloginpwd_rl);
        mResetPayPwd_RL = (RelativeLayout) findViewById(R.id.account_manage_resetpaypwd_rl);
        mResetPayPwd_TV = (TextView) findViewById(R.id.account_manage_resetpaypwd_tv);
    }

    /**
     * 重置登录密码、重置支付密码
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_manage_resetloginpwd_rl:
                Intent intent = new Intent(this, AppResetLoginPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.account_manage_resetpaypwd_rl:
                // mBaseInfo is non-null here, because these listeners are attached only in init,
                // after a successful fetch. If the pay password is set, the user goes to the
                // change flow; otherwise a bound phone leads to the set flow and an unbound one
                // leads to binding a phone first.
                if (mBaseInfo.isPayPasswdSet()) {// 重置支付密码
                    WalletCreator.getWalletFlow().enterChangePassword(this);
                } else {// 设置支付密码
                    if (mBaseInfo.hasBindMobile()) {
                        WalletCreator.getWalletFlow().enterSetPassword(this);
                    } else {
                        // 未绑定手机，先绑定手机
                        WalletCreator.getWalletFlow().enterBindPhone(this);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * 请求钱包基本信息，成功后初始化界面
     */
    private void requestBaseInfo(final boolean needInit) {

        // The callback ignores obj and reads the info back from the controller. needInit true
        // builds the whole screen, and false only refreshes the texts. A null result changes
        // nothing.
        WalletCreator.getWalletController().requestWalletBaseInfo(this, new VipAPICallback() {

            @Override
            public void onSuccess(Object obj) {
                mBaseInfo = WalletCreator.getWalletController().getWalletBaseInfo();
                if (mBaseInfo != null && needInit)
                    init();
                else if (mBaseInfo != null)
                    initData();

            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // If the first fetch fails, mBaseInfo stays null. onStart then makes no new
                // request and init never runs.
                ToastManager.show(AppAccountManagerPage.this, "账户信息查询失败");
            }
        });
    }
}
