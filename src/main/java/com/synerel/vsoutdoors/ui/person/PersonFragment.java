/*
 * Shows the signed-in user's avatar and nickname and routes taps to favorites, address management,
 * gift cards and a dial prompt. Each onStart records a page-enter statistic and then starts
 * GET_LOGIN_USER_INFO. onConnection fetches the user's base info, and onProcessData casts it to
 * UserInfoModel and calls showUserInfo. The static isUpdate flag, shared by all instances, asks
 * for the avatar's disk-cache entry to be dropped on the next display. The inflated view is kept
 * in mView and reused when the fragment's view is recreated.
 */
package com.synerel.vsoutdoors.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.ui.sdk.giftcard.AppGiftCardActivity;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.PersonUserInfoView;

import java.util.Date;

public class PersonFragment extends BaseFragment{
    /**
     * Static, so it can be set without an instance; showUserInfo clears it after one cache
     * removal.
     */
    public static boolean isUpdate = false;
    /**
     * Taken in onCreate by casting the host, so the fragment must sit in a BaseActivity.
     */
    BaseActivity mContext;
    View mView;

    PersonUserInfoView userInfoView;
    private UserInfoModel userInfoModel;
    final private int GET_LOGIN_USER_INFO = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public Object onConnection(int actionCode,Object... var) throws Exception {
        
        Object result;
        switch (actionCode){
            case GET_LOGIN_USER_INFO:
                // The exception becomes the result, so onProcessData passes it to
                // Utils.handleException together with the load-fail view.
                try {
                    result = DataService.getInstance(mContext).getUserBaseInfo();
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }
                break;

            default:
                result = super.onConnection(actionCode,var);
                break;
        }
        return result;
    }
    
    @Override
    public void onProcessData(int actionCode, Object resultData, Object... var) {
        switch (actionCode){
            case GET_LOGIN_USER_INFO:
                boolean isException = Utils.handleException(mFailed,resultData);
                if (!isException) {
                    try {
                        // If the result is not a UserInfoModel, the cast fails, the model becomes
                        // null and showUserInfo falls back to the app icon.
                        userInfoModel = (UserInfoModel) resultData;
                    } catch (Exception e) {
                        e.printStackTrace();
                        userInfoModel = null;
                    }
                    try {
                        showUserInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // The base class gets every result after the local handling.
        super.onProcessData(actionCode, resultData, var);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (BaseActivity) getActivity();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once; on later calls the kept view is first detached from
        // its old parent, because a view cannot be added to a second parent.
        if (Utils.isNull(mView)){
            initView(inflater.inflate(R.layout.fragment_person, null));
        }else if(!Utils.isNull(mView.getParent())){
            ((ViewGroup)mView.getParent()).removeView(mView);
        }
        return mView;
    }

    void initView(View view){
        mView = view;
        //设置各个按钮
        mView.findViewById(R.id.calls).setOnClickListener(this);
        mView.findViewById(R.id.gift_cart).setOnClickListener(this);
        mView.findViewById(R.id.favor).setOnClickListener(this);
        mView.findViewById(R.id.address).setOnClickListener(this);

        // mFailed is a base-class field that handleException receives for showing load failures.
        mFailed = (LoadFailView) mView.findViewById(R.id.load_fail);
        userInfoView = (PersonUserInfoView) mView.findViewById(R.id.user_info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.favor:
            Intent mFavor = new Intent(mContext, MyFavorActivity.class);
            mContext.startActivity(mFavor);
            break;
        case R.id.address:
            AddressListActivity.manageAddress(mContext);
            break;
        case R.id.gift_cart:
            //礼品卡
            mContext.startActivity(new Intent(mContext, AppGiftCardActivity.class));
            break;
        case R.id.calls:
            //呼叫
            ActivityHelper.showAlertDialog(mContext,
                    getString(R.string.numbers),
                    getString(R.string.notice_calls),
                    "呼叫",
                    new ActivityHelper.DialogListerner() {
                        @Override
                        public void ok() {
                            // ACTION_DIAL only opens the dialer with the number filled in; it does
                            // not place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550123"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
            break;
        }

    }

    /**
     * Left empty, so a retry from the load-fail view starts no reload.
     */
    @Override
    protected void failedRefresh() {

    }

    private void showUserInfo() {
        // Without a model or avatar URL the icon is set instead.
        if (Utils.notNull(userInfoModel) && Utils.notNull(userInfoModel.avatar)) {
            // The flag is cleared right after the cache removal, so only one display skips the
            // cached avatar.
            if (isUpdate){
                DiskCacheUtils.removeFromCache(userInfoModel.avatar, ImageLoader.getInstance().getDiskCache());
                isUpdate = false;
            }
            // Appending the current time in milliseconds gives each load a distinct URL, so cached
            // copies keyed by the bare URL are not reused.
            ImageLoaderUtils.loadingImage(mContext, userInfoView.avatar, userInfoModel.avatar+"?"+new Date().getTime(), R.drawable.avatar_bg);
        }else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            userInfoView.avatar.setImageBitmap(bmp);
        }
        if (Utils.notNull(userInfoModel)) {
            // A missing nickname or the fixed default label is replaced by the mobile number; if
            // that is also missing, the text is left as it was.
            if (Utils.isNull(userInfoModel.nickName) || userInfoModel.nickName.equals("唯品会会员")) {
                if (!Utils.isNull(userInfoModel.mobile)) {
                    userInfoView.nickname.setText(userInfoModel.mobile);
                }
            }else {
                userInfoView.nickname.setText(userInfoModel.nickName);
            }
        }
    }

    @Override
    public void onStart() {
        CpPage cpPage = new CpPage(CpPageDefine.PageMonUserCenter);
        CpPage.enter(cpPage);
        super.onStart();
        // The fetch runs on every onStart, so returning to this screen always reloads the user
        // info.
        async(GET_LOGIN_USER_INFO);
    }
}
