/*
 * Reads and updates the signed-in user's profile on remote endpoints. Update calls add shared
 * parameters with addNormalParamWithoutWare, POST through the inherited doPost, pass the reply to
 * getData and return true; reads use doGet and getString. getUserBaseInfo also stores what it
 * fetches, saving the raw JSON in AppPref under "userInfo" and setting the userInfo field of the
 * BaseApplication singleton, so later readers of either see the latest profile.
 */
package com.synerel.vsoutdoors.data.api;

import android.content.Context;

import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.data.common.BaseHttpClient;
import com.synerel.vsoutdoors.data.common.URLGenerator;
import com.synerel.vsoutdoors.data.model.UserInfoAAndN;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.utils.JsonUtils;

import java.io.File;

public class UserInfoAPI extends BaseHttpClient {

    /**
     * Kept for the AppPref write in getUserBaseInfo.
     */
    Context mContext;

    public UserInfoAPI(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 更新用户昵称
     */
    public boolean updateNickName(String nickname) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/neptune/user/update_personality_nickname/v1");
        urlGenerator.addNormalParamWithoutWare();
        urlGenerator.addStringParam("nickname", nickname);
        // getData's result is discarded; true is returned whenever no exception is thrown, as in
        // the other update methods.
        String data = doPost(urlGenerator);
        getData(data);
        return true;
    }

    /**
     * 更新用户头像
     */
    public boolean updateAvatar(File photo) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/neptune/user/upload_user_avatar/v1");
        urlGenerator.addNormalParamWithoutWare();
        // Width and height of 200 are sent alongside the photo, which is handed to the
        // two-argument doPost overload.
        urlGenerator.addStringParam("width", 200);
        urlGenerator.addStringParam("height", 200);
        String data = doPost(urlGenerator, photo);
        getData(data);
        return true;
    }

    /**
     * 获取用户中心的用户信息
     */
    public UserInfoAAndN getUserInfo() throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/neptune/user/get_personality_data/v1");
        urlGenerator.addNormalParamWithoutWare();
        urlGenerator.addStringParam("width", 200);
        urlGenerator.addStringParam("height", 200);
        String data = doGet(urlGenerator);
        String result = getString(data);
        return (UserInfoAAndN) JsonUtils.parseJson2Obj(result, UserInfoAAndN.class);
    }

    /**
     * 获取用户的个人资料
     */
    public UserInfoModel getUserBaseInfo() throws Exception {
        // No shared parameters are added to this request, unlike every other method in this class.
        URLGenerator urlGen = new URLGenerator("https://api.shop.example/neptune/user/get_user_baseinfo/v1");
        String data = doGet(urlGen);
        String userJson = getString(data);
        // The raw JSON is saved before parsing, so it is stored even if parsing then fails and the
        // singleton is left unchanged.
        AppPref.addConfigInfo(mContext, "userInfo", userJson);
        UserInfoModel userInfoModel = (UserInfoModel) JsonUtils.parseJson2Obj(
                userJson, UserInfoModel.class);
        BaseApplication.getInstance().userInfo = userInfoModel;
        return userInfoModel;
    }

    /**
     * 更新用户信息
     */
    public boolean updateUserBaseInfo(String key, String value) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/neptune/user/update_user_baseinfo/v1");
        urlGenerator.addNormalParamWithoutWare();
        // key becomes the parameter name, so this one method can update any single profile field
        // the endpoint accepts.
        urlGenerator.addStringParam(key, value);
        String data = doPost(urlGenerator);
        getData(data);
        return true;
    }
}
