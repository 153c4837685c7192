/*
 * Builds one request from a base URL and a sorted parameter map. From these it produces the GET
 * address with an encoded query string, and an Authorization header whose apiSign comes from
 * EnctryptUtils.makeSha1Sum over the secrets and parameter values. Callers add parameters and then
 * call getURL before getHeaders, because getURL adds the standard fields unless setNoAppendParams
 * was called, and the header signs the map as it stands at that moment. POST callers read
 * getBaseURL and getParams instead, and no standard fields are added for them.
 */
package com.synerel.vsoutdoors.data.common;

import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.utils.EnctryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class URLGenerator {
    /**
     * Cleared only by setNoAppendParams; while it is true, every getURL call adds the standard
     * fields again.
     */
    boolean needAppendParams = true;
    private String baseURL;

    /**
     * Keys are kept in string order, which fixes both the query-string order and the order of
     * values fed to makeSign. The null branch is not reached through addParam, which rejects null
     * keys.
     */
    private TreeMap<String, String> params = new TreeMap<String, String>(
            new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    return (a == null || b == null) ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
                }
            });

    public URLGenerator(String baseURL) {
        // If the api.server system property is set, it replaces every occurrence of that host text
        // in the given URL; otherwise the URL is kept as given.
        this.baseURL = baseURL.replace("https://api.shop.example", System.getProperty("api.server", "https://api.shop.example"));
    }

    public void setNoAppendParams() {
        needAppendParams = false;
    }

    /**
     * Each field goes through addParam, so a null or empty value, such as a missing user token, is
     * left out rather than sent empty. Calling this again overwrites the earlier values, and the
     * timestamp is in whole seconds, e.g. 1500999 ms becomes 1500.
     */
    public void addNormalParam() {
        addStringParam("warehouse", AppConfig.getInstance().getWareHouse());
        addStringParam("apiKey", AppConfig.getAPIKEY());
        addStringParam("timestamp", (new Date()).getTime() / 1000);
        addStringParam("userToken", AccountHelper.getInstance().getUserInfo().userToken);
        addStringParam("appName", "huwai_android");
    }

    public void addNormalParamWithoutWare() {
        addStringParam("apiKey", AppConfig.getAPIKEY());
        addStringParam("timestamp", (new Date()).getTime() / 1000);
        addStringParam("userToken", AccountHelper.getInstance().getUserInfo().userToken);
    }

    /**
     * Keys and values are trimmed before storing, and a later put with the same key replaces the
     * value. A value made only of spaces passes the length check and is stored as the empty
     * string.
     */
    public void addParam(String key, String value) {
        if (key == null || key.length() == 0 || value == null
                || value.length() == 0) {
            return;
        }

        params.put(key.trim(), value.trim());
    }

    public void addStringParam(String key, String value) {
        addParam(key, value);
    }

    /**
     * Stores the number's toString text, e.g. 15L becomes "15"; a null number throws
     * NullPointerException.
     */
    public void addStringParam(String key, Number value) {
        addParam(key, value.toString());
    }

    /**
     * Concatenates bytes with no separators: first apiSecret, then "&" and the user secret when
     * one is set, then every parameter value in key order. Keys are not included. For example,
     * secret S with no user secret and params {b=2, a=1} gives the bytes of "S12", which are then
     * passed to makeSha1Sum.
     */
    public static String makeSign(TreeMap<String, String> params,
                                  String apiSecret, String charset ) {

        byte[] content = null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            String userSecret = AccountHelper.getInstance().getUserInfo().userSecret;
            if (userSecret != null && userSecret.length() > 0){
                bos.write((apiSecret + "&" + userSecret).getBytes(charset));
            }else{
                bos.write(apiSecret.getBytes(charset));
            }

            for (String key : params.keySet()) {
                byte[] value = params.get(key).getBytes(charset);
                bos.write(value);
            }

            content = bos.toByteArray();
            bos.close();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return EnctryptUtils.makeSha1Sum(content);
    }

    public String getURL() {
        if (needAppendParams) {
            addNormalParam();
        }

        return getURLSimple();
    }

    public String getURLSimple() {
        String url = baseURL;

        StringBuilder sb = new StringBuilder();

        sb.append(url);

        Iterator<?> iter = params.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
            Object key = entry.getKey();

            Object val = entry.getValue();

            try {
                sb.append("&" + key + "=" + URLEncoder.encode(String.valueOf(val), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append("&" + key + "=" + val);
            }
        }

        String reqURL = "";

        if (!sb.toString().equals("")) {
            // Turns the first & into the query separator; with no parameters, the base URL is
            // returned unchanged.
            reqURL = sb.toString().replaceFirst("&", "?");
        }

        return reqURL;
    }

    /**
     * Computed fresh on each call from the current map, so adding parameters after this changes
     * the signature the server expects.
     */
    public TreeMap<String, String> getHeaders() {
        TreeMap<String, String> headers = new TreeMap<String, String>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OAuth apiSign=")
                .append(URLGenerator.makeSign(params, AppConfig.getAPISECRET(), "UTF-8"));
        headers.put("Authorization", stringBuilder.toString());
        return headers;
    }

    /**
     * Produces the same header as getHeaders.
     */
    public TreeMap<String, String> getPostHeaders() {
        TreeMap<String, String> headers = new TreeMap<String, String>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OAuth apiSign=")
                .append(URLGenerator.makeSign(params, AppConfig.getAPISECRET(), "UTF-8"));
        headers.put("Authorization", stringBuilder.toString());
        return headers;
    }

    public String getBaseURL() {
        return baseURL;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect both the URL and
     * the signature.
     */
    public TreeMap<String, String> getParams() {
        return params;
    }

}
