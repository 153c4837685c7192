/*
 * Reads feed messages from remote endpoints: a filtered, paged list and the detail of one message.
 * Requests are built with URLGenerator, sent with the inherited doGet, unwrapped with getString
 * and parsed into MessageModel objects with JsonUtils.
 */
package com.synerel.vsoutdoors.data.api;

import android.content.Context;

import com.synerel.vsoutdoors.data.common.BaseHttpClient;
import com.synerel.vsoutdoors.data.common.URLGenerator;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class MessageAPI extends BaseHttpClient {

    public MessageAPI(Context context) {
        super(context);
    }

    /**
     * Only the keys limit, offset, postType and topicId are read from itemMap and any other
     * entries are ignored; each of the four is sent only when Utils.isNull says it is set, so an
     * empty map sends a request with none of them.
     */
    public ArrayList<MessageModel> getMessageList(Map<String, String> itemMap)
            throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/index_list/v1");
        if (!Utils.isNull(itemMap.get("limit"))) {
            urlGenerator.addStringParam("limit", itemMap.get("limit"));
        }
        if (!Utils.isNull(itemMap.get("offset"))) {
            urlGenerator.addStringParam("offset", itemMap.get("offset"));
        }
        if (!Utils.isNull(itemMap.get("postType"))) {
            urlGenerator.addStringParam("postType", itemMap.get("postType"));
        }
        if (!Utils.isNull(itemMap.get("topicId"))) {
            urlGenerator.addStringParam("topicId", itemMap.get("topicId"));
        }

        String data = doGet(urlGenerator);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, MessageModel.class);
    }

    public MessageModel getMessageDetail(String postId)throws Exception {
        // Same detail endpoint as CollocationAPI.getCollocationDetail, but this call also adds the
        // shared parameters and parses into MessageModel.
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/msg/detail/v1");
        urlGenerator.addStringParam("postId", postId);
        urlGenerator.addNormalParam();
        String data = doGet(urlGenerator);
        String result = getString(data);
        return (MessageModel) JsonUtils.parseJson2Obj(result, MessageModel.class);
    }

}
