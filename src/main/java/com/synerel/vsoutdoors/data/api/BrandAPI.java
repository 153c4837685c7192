/*
 * Fetches brand data from remote HTTP endpoints: the brand list, a page of one brand's products,
 * and one brand's detail. Each method builds its request with a URLGenerator, sends it through the
 * inherited doGet, passes the raw response to the inherited getString, and parses that string with
 * JsonUtils into model objects. Every method declares Exception, so any failure along that path
 * reaches the caller.
 */
package com.synerel.vsoutdoors.data.api;

import android.content.Context;

import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.data.common.BaseHttpClient;
import com.synerel.vsoutdoors.data.common.URLGenerator;
import com.synerel.vsoutdoors.data.model.BrandInfo;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class BrandAPI extends BaseHttpClient {

    public BrandAPI(Context context) {
        super(context);
    }

    /**
     * 获取品牌列表
     */
    public ArrayList<BrandInfo> getBrandList() throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/vshw/brand/list");
        // The device token from the AppConfig singleton is the only parameter on this request;
        // addNormalParam is not called here, unlike the other two methods.
        urlGenerator.addStringParam("deviceToken", AppConfig.getInstance().getDeviceToken());
        String data = doGet(urlGenerator);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, BrandInfo.class);
    }

    /**
     * 根据 brandId 分页获取品牌下的商品
     */
    public ArrayList<ProductInfo> getProductsForBrand(
            Map<String, String> itemMap) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/vshw/brand/goods/list/v2");
        // brandId, pageSize and page are always added straight from the map, even when the key is
        // absent, while sort, userGroup and stock below are added only when Utils.isNull reports
        // them as set. ruleId is fixed to the literal shown, whatever the map holds.
        urlGenerator.addStringParam("brandId", itemMap.get("brandId"));
        urlGenerator.addStringParam("ruleId", "product_000");
        urlGenerator.addStringParam("pageSize", itemMap.get("pageSize"));
        urlGenerator.addStringParam("page", itemMap.get("page"));
        if (!Utils.isNull(itemMap.get("sort"))) {
            urlGenerator.addStringParam("sort", itemMap.get("sort"));
        }
        if (!Utils.isNull(itemMap.get("userGroup"))) {
            urlGenerator.addStringParam("userGroup", itemMap.get("userGroup"));
        }
        if (!Utils.isNull(itemMap.get("stock"))) {
            urlGenerator.addStringParam("stock", itemMap.get("stock"));
        }
        urlGenerator.addNormalParam();
        String data = doGet(urlGenerator);
        String result = getString(data);
        return JsonUtils.parseJson2List(result, ProductInfo.class);
    }

    public BrandInfo getBrandInfo(String brandId) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("https://api.shop.example/neptune/brand/detail/v2");
        // The shared parameters go on before brandId here; getProductsForBrand adds them after its
        // own fields.
        urlGenerator.addNormalParam();
        urlGenerator.addStringParam("brandId", brandId);
        String data = doGet(urlGenerator);
        String result = getString(data);
        return (BrandInfo) JsonUtils.parseJson2Obj(result, BrandInfo.class);
    }

}
