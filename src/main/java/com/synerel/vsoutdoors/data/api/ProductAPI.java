/*
 * Reads product data from remote endpoints: one product's detail, its stock per SKU, and a batch
 * of products by id. getProductSkuInfo and getProductList follow the usual doGet, getString and
 * JsonUtils path, while getProductDetail checks and unwraps the response itself.
 */
package com.synerel.vsoutdoors.data.api;

import android.content.Context;

import com.synerel.vsoutdoors.data.common.BaseHttpClient;
import com.synerel.vsoutdoors.data.common.URLGenerator;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.data.model.ProductSkuInfo;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductAPI extends BaseHttpClient {

    public ProductAPI(Context context) {
        super(context);
    }

    /**
     * Starts from an empty ProductInfo, so a response rejected by validateMessage or one that
     * fails to parse yields that empty object and a log entry instead of an exception; an
     * exception from doGet itself is outside the try and still propagates.
     */
    public ProductInfo getProductDetail(String productId) throws Exception {
        URLGenerator urlGen = new URLGenerator("https://api.shop.example/neptune/goods/detail/v1");
        urlGen.addStringParam("gid", productId);
        String info = doGet(urlGen);
        ProductInfo productInfo = new ProductInfo();
        try {
            if (validateMessage(info)) {
                JSONObject obj = new JSONObject(info);
                // The response's data field, turned back into text, is what gets parsed; a missing
                // data key makes get throw, which lands in the catch below.
                String value = obj.get("data").toString();
                productInfo = (ProductInfo) JsonUtils.parseJson2Obj(value,
                        ProductInfo.class);
            }
        } catch (Exception e) {
            LogUtils.error("fail to parse json: \n" + info);
        }
        return productInfo;
    }

    public ArrayList<ProductSkuInfo> getProductSkuInfo(String productId) throws Exception {
        URLGenerator urlGen = new URLGenerator("https://api.shop.example/neptune/goods/stock/v1");
        // These two methods add the id with addParam rather than addStringParam as the rest of the
        // API classes do.
        urlGen.addParam("gid", productId);
        String data = doGet(urlGen);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, ProductSkuInfo.class);
    }

    public ArrayList<ProductInfo> getProductList(String ids) throws Exception {
        URLGenerator urlGen = new URLGenerator("https://api.shop.example/neptune/goods/list_by_ids/v2");
        urlGen.addParam("gids", ids);
        String data = doGet(urlGen);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, ProductInfo.class);
    }

}
