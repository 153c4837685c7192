/*
 * Asks the remote version-check endpoint about the running app, sending the platform, the app's
 * version name, the build channel id and the shared parameters. Unlike the other API classes here,
 * it parses the whole response into the nested JsonVersion wrapper and returns only its data
 * field, without calling getString.
 */
package com.synerel.vsoutdoors.data.api;

import android.content.Context;

import com.synerel.sdk.pay.common.model.VersionModel;
import com.synerel.vsoutdoors.common.BuildInfo;
import com.synerel.vsoutdoors.data.common.BaseHttpClient;
import com.synerel.vsoutdoors.data.common.URLGenerator;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.Utils;

public class VersionAPI extends BaseHttpClient {

    public VersionAPI(Context context) {
        super(context);
    }

    public VersionModel getVersionInfo() throws Exception {
        URLGenerator urlGen = new URLGenerator("https://api.shop.example/version/check");
        urlGen.addStringParam("device", "android");
        urlGen.addStringParam("version", Utils.getVersionName(mContext));
        urlGen.addStringParam("compId", BuildInfo.getChannelId());
        urlGen.addStringParam("source", "android");
        urlGen.addNormalParam();
        String data = doGet(urlGen);
        // The raw response is logged before parsing so it can be inspected even when parsing
        // fails.
        LogUtils.info(data);
        JsonVersion versionModel = (JsonVersion) JsonUtils.parseJson2Obj(data, JsonVersion.class);
        return versionModel.data;
    }

    /**
     * Mirrors the response's top-level code, data and msg fields; only data is read.
     */
    class JsonVersion {
        int code;
        VersionModel data;
        String msg;
    }

}
