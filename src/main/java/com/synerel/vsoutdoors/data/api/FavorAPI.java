/*
 * Sends like and unlike actions and reads liked content from remote endpoints. Every request gets
 * the shared parameters from addNormalParam first, then its own fields, and goes out through the
 * inherited doGet. getFavorMessageList and getFavorCollocationList call the same like_list
 * endpoint and differ only in the typeId they send, 4 or 3, and the model class the result is
 * parsed into. queryFavorList asks for the like state of a set of ids for one user.
 */
package com.synerel.vsoutdoors.data.api;

import android.content.Context;

import com.synerel.vsoutdoors.data.common.BaseHttpClient;
import com.synerel.vsoutdoors.data.common.URLGenerator;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.data.model.FavorModel;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

/**
 * 点赞接口
 */
public class FavorAPI extends BaseHttpClient {

    public FavorAPI(Context context) {
        super(context);
    }

    /**
     * The response goes through getString but its value is ignored; the method returns true
     * whenever no exception is thrown, so callers learn of failure only through an exception. The
     * del value is passed through exactly as given.
     */
    public boolean addFavor(String postId, String typeId, String del) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/like/v1");
        urlGenerator.addNormalParam();
        urlGenerator.addStringParam("postId", postId);
        urlGenerator.addStringParam("typeId", typeId);
        urlGenerator.addStringParam("del", del);
        String data = doGet(urlGenerator);
        getString(data);
        return true;
    }

    public ArrayList<MessageModel> getFavorMessageList(String limit, String offset)
            throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/like_list/v1");
        urlGenerator.addNormalParam();
        // typeId 4 selects the list parsed as MessageModel; getFavorCollocationList sends 3 to the
        // same endpoint and parses CollocationModel.
        urlGenerator.addStringParam("typeId", 4);
        if (!Utils.isNull(limit)) {
            urlGenerator.addStringParam("limit", limit);
        }
        if (!Utils.isNull(offset)) {
            urlGenerator.addStringParam("offset", offset);
        }

        String data = doGet(urlGenerator);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, MessageModel.class);
    }

    public ArrayList<CollocationModel> getFavorCollocationList(String limit, String offset)
            throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/like_list/v1");
        urlGenerator.addNormalParam();
        urlGenerator.addStringParam("typeId", 3);
        // As in getFavorMessageList, limit and offset are sent only when set.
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

    public ArrayList<FavorModel> queryFavorList(String userId, String ids, String typeId)
            throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/check_like/v1");
        urlGenerator.addNormalParam();
        urlGenerator.addStringParam("userId", userId);
        // ids is sent as one string, in whatever form the caller joined it.
        urlGenerator.addStringParam("ids", ids);
        urlGenerator.addStringParam("typeId", typeId);
        String data = doGet(urlGenerator);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, FavorModel.class);
    }
}
