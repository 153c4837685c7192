/*
 * Reads collocation posts from remote endpoints: a paged list and the detail of one post. Both
 * methods build a URLGenerator, send it with the inherited doGet, pass the response through
 * getString and parse the result into CollocationModel objects.
 */
package com.synerel.vsoutdoors.data.api;

import android.content.Context;

import com.synerel.vsoutdoors.data.common.BaseHttpClient;
import com.synerel.vsoutdoors.data.common.URLGenerator;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

/**
 * 搭配相关接口
 */
public class CollocationAPI extends BaseHttpClient {

    public CollocationAPI(Context context) {
        super(context);
    }

    public ArrayList<CollocationModel> getCollocationList(String limit, String offset)
            throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/fashion_list/v1");
        // limit and offset are each optional and sent only when Utils.isNull says they are set, so
        // passing null for both requests the list with no paging parameters.
        if (!Utils.isNull(limit)) {
            urlGenerator.addStringParam("limit", limit);
        }
        if (!Utils.isNull(offset)) {
            urlGenerator.addStringParam("offset", offset);
        }
        String data = doGet(urlGenerator);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, CollocationModel.class);
    }

    public CollocationModel getCollocationDetail(String postId) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/detail/v1");
        // No shared parameters are added; MessageAPI.getMessageDetail calls this same endpoint but
        // also calls addNormalParam.
        urlGenerator.addStringParam("postId", postId);
        String data = doGet(urlGenerator);
        String result = getString(data);
        return (CollocationModel) JsonUtils.parseJson2Obj(result, CollocationModel.class);
    }
}
