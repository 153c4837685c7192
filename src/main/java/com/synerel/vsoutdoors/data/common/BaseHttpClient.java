/*
 * Sends signed HTTP requests through Apache HttpClient and unpacks the JSON envelope that comes
 * back. Each request method takes a URLGenerator and first checks connectivity. It then copies the
 * Authorization header that the generator computes from its parameter map and executes the call. A
 * status of 200 returns the UTF-8 body, and any other status throws ServerErrorException. GET
 * carries the parameters in the query string, while the two POST forms send the same map as a form
 * body or a multipart body. The parsing helpers read the body's code field: 200 yields the data
 * field, 90003 logs the user out, starts a fresh login and fails, and any other code fails with
 * the msg text.
 */
package com.synerel.vsoutdoors.data.common;

import android.content.Context;

import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.common.exception.NotConnectionException;
import com.synerel.vsoutdoors.common.exception.ServerErrorException;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseHttpClient {

    /**
     * Used, in milliseconds, as both the connection timeout and the socket read timeout of each
     * request.
     */
    public static final int REQUEST_TIMEOUT = 60 * 1000;// 设置请求超时60秒钟
    /**
     * Passed by the short doGet and doPost forms to their longer overloads as the retry count.
     */
    public static final int REQUEST_RETRY = 0; // 请求重试次数
    // 通过请求累计判断请求状态
    public static AtomicInteger request_num = new AtomicInteger();
    /**
     * Needed for the connectivity check before each request, and for the logout, re-login and
     * preference writes when a body reports code 90003.
     */
    protected Context mContext;

    public BaseHttpClient(Context context) {
        this.mContext = context;
    }

    public String doGet(URLGenerator urlGenerator) throws Exception {
        return doGet(urlGenerator, REQUEST_TIMEOUT, REQUEST_RETRY);
    }

    protected String doPost(URLGenerator urlGenerator) throws Exception {
        return doPost(urlGenerator, REQUEST_TIMEOUT, REQUEST_RETRY);
    }

    /**
     * Counts the request before anything can fail, so request_num also covers calls that end in
     * NotConnectionException or a network error.
     */
    protected String doGet(URLGenerator urlGenerator, int time_out, int retry) throws Exception {
        request_num.incrementAndGet();
        HttpClient httpClient = null;
        HttpResponse httpResp = null;
        try {
            if (!Utils.isNetworkAvailable(mContext)) {
                throw new NotConnectionException();
            }

            //创建HttpGet连接对象
            HttpGet httpGet = new HttpGet(urlGenerator.getURL());
            // The order matters here: getURL has already added the normal parameters, including a
            // fresh timestamp and the user token, to the generator's map, and getHeaders signs
            // whatever that map holds. Swapping the two calls would sign fewer parameters than the
            // URL actually sends.
            TreeMap<String, String> headers = urlGenerator.getHeaders();
            // Only the Authorization entry of the header map is sent; it carries the apiSign value
            // computed from the parameters.
            httpGet.setHeader(new BasicHeader("Authorization", headers.get("Authorization")));
            //创建HttpClient对象
            httpClient = new DefaultHttpClient();
            //设置参数
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, REQUEST_TIMEOUT);
            httpResp = httpClient.execute(httpGet);

        } catch (ClientProtocolException e) {
            // Both handlers only print the trace and rethrow the same exception, so callers
            // receive the original exception type.
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // A 200 response returns its body decoded as UTF-8, and any other status becomes
        // ServerErrorException carrying the code; for example, a 404 yields the message "http
        // status:404".
        if (!Utils.isNull(httpResp)) {
            int statusCode = httpResp.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                return EntityUtils.toString(httpResp.getEntity(), "utf-8");
            }
            throw new ServerErrorException("http status:" + statusCode);
        }

        // Reached only if execute handed back null.
        return null;
    }


    /**
     * Unlike doGet, the request goes to the bare base address, and getBaseURL does not call
     * addNormalParam. Any standard fields must therefore already be in the generator's map before
     * this is called.
     */
    protected String doPost(URLGenerator urlGenerator, int time_out, int retry) throws Exception {
        request_num.incrementAndGet();
        HttpClient httpClient = null;
        HttpResponse httpResp = null;
        try {
            if (!Utils.isNetworkAvailable(mContext)) {
                throw new NotConnectionException();
            }
            List<NameValuePair> pares = new LinkedList<NameValuePair>();
            HttpPost httpPost = new HttpPost(urlGenerator.getBaseURL());
            // Timeouts are set on the request's own parameters rather than on the client.
            httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
            httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, REQUEST_TIMEOUT);
            // Signed from the same parameter map that becomes the body below, so the signature and
            // the sent fields match as long as nothing changes the map in between.
            TreeMap<String, String> headers = urlGenerator.getHeaders();
            httpPost.setHeader(new BasicHeader("Authorization", headers.get("Authorization")));
            Set<Map.Entry<String, String>> set = urlGenerator
                    .getParams().entrySet();
            // The map is sorted by key, so fields go out in the same key order that makeSign uses.
            for (Map.Entry<String, String> entry : set) {
                if (entry != null) {
                    pares.add(new BasicNameValuePair(entry.getKey(),
                            entry.getValue()));
                }
            }
            // Form-encodes the pairs as UTF-8; for example, name "a b" with value "c&d" becomes
            // a+b=c%26d.
            httpPost.setEntity(new UrlEncodedFormEntity(pares, "utf-8"));
            httpClient = new DefaultHttpClient();
            // A new DefaultHttpClient is created for every call, so no connection state is kept
            // between requests.
            httpResp = httpClient.execute(httpPost);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw e;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // Same status rule as doGet: 200 returns the UTF-8 body, and anything else throws with the
        // status code.
        if (!Utils.isNull(httpResp)) {
            int statusCode = httpResp.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                throw new ServerErrorException("http status:" + statusCode);
            } else {
                return EntityUtils.toString(httpResp.getEntity(), "utf-8");
            }
        }
        return null;
    }

    /**
     * Returns the data value as whatever type it holds, such as an object, array, string or
     * number. Code 90003 clears the stored account and starts checkLogin, then still throws, so
     * the current call fails even if the login later succeeds. Any other code throws with the msg
     * text.
     */
    protected Object getData(String json) throws Exception {
        try {

            JSONTokener jsonTokener = new JSONTokener(json);
            // The cast assumes a top-level object; a body that is an array or a plain value raises
            // ClassCastException.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            int code = jsonObject.getInt("code");
            if (code == 200) {
                return jsonObject.get("data");
            } else if (code == 90003) {
                // 清空用户信息
                AccountHelper.getInstance().logout(mContext);
                // 重新登录
                AccountHelper.getInstance().checkLogin(mContext, new AccountHelper.AccountCallback() {
                    @Override
                    public void UserInfo(boolean isLogin, UserInfoModel userInfo) {
                        // Runs whenever checkLogin reports back, whatever isLogin says: it stores
                        // the user info as JSON under the userInfo key and also sets it on the
                        // application instance.
                        AppPref.addConfigInfo(mContext, "userInfo", JsonUtils.parseObj2Json(userInfo));
                        BaseApplication.getInstance().userInfo = userInfo;
                    }
                });

                throw new ServerErrorException("token过期");
            }

            // The cast needs msg to be a string; if msg is missing, get throws JSONException
            // instead.
            throw new ServerErrorException((String) jsonObject.get("msg"));
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Unlike the other parsers, any failure here, such as a malformed body or a missing code, is
     * logged and turned into ServerErrorException whose message is the raw body.
     */
    protected int getCode(String json) throws Exception {
        try {

            JSONTokener jsonTokener = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            return jsonObject.getInt("code");
        } catch (Exception e) {
            LogUtils.error("fail to parse json data --> " + json);
            throw new ServerErrorException(json);
        }
    }

    /**
     * 判断返回字符串是否符合传送条件
     */
    public boolean validateMessage(String jsonData) {
        // Returns false for null, the empty string, "{}" or "[]" after trimming, and the exact
        // text 找不到相关数据. Anything else passes, even text that is not valid JSON.
        if (jsonData == null || "".equals(jsonData) || jsonData.trim().equals("{}")
                || jsonData.trim().equals("[]") || jsonData.trim().equals("找不到相关数据")) {
            return false;
        }

        return true;
    }

    /**
     * Returns null, not an empty array, when the array has no elements; a missing or non-array key
     * makes getJSONArray throw.
     */
    public static String[] parseStringArray(JSONObject jObj, String jarrayStr) throws Exception {
        String[] stringArray = null;

        JSONArray array = null;

        array = jObj.getJSONArray(jarrayStr);

        if (array != null && array.length() > 0) {
            stringArray = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                stringArray[i] = array.getString(i);
            }
        }

        return stringArray;
    }

    /**
     * Never throws: a missing key is printed and gives null, and a value whose text is "null" is
     * also turned into null.
     */
    protected String getString(JSONObject jsonObject, String key) {
        String tmpStr = null;
        try {
            tmpStr = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("null".equals(tmpStr)) {
            tmpStr = null;
        }

        return tmpStr;
    }


    /**
     * Follows the same envelope rules as getData, but reads data with getString instead of
     * returning the raw value.
     */
    protected String getString(String json) throws Exception {
        try {
            JSONTokener jsonTokener = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            int code = jsonObject.getInt("code");
            if (code == 200) {
                return jsonObject.getString("data");
            } else if (code == 90003) {
                // 清空用户信息
                AccountHelper.getInstance().logout(mContext);
                // 重新登录
                AccountHelper.getInstance().checkLogin(mContext, new AccountHelper.AccountCallback() {
                    @Override
                    public void UserInfo(boolean isLogin, UserInfoModel userInfo) {
                        AppPref.addConfigInfo(mContext, "userInfo", JsonUtils.parseObj2Json(userInfo));
                        BaseApplication.getInstance().userInfo = userInfo;
                    }
                });

                throw new ServerErrorException("token过期");
            }

            throw new ServerErrorException(jsonObject.getString("msg"));
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reads one field out of the data object: data is taken as text, parsed again as an object,
     * and dataKey is read from it. For example, code 200 with data {"url":"x"} and dataKey "url"
     * returns "x". If data is not an object, the cast throws.
     */
    protected String getString(String json, String dataKey) throws Exception {
        try {
            JSONTokener jsonTokener = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            int code = jsonObject.getInt("code");
            if (code == 200) {
                String dataStr = jsonObject.getString("data");
                JSONTokener jsonTokenerData = new JSONTokener(dataStr);
                JSONObject jsonObjectData = (JSONObject) jsonTokenerData.nextValue();
                return jsonObjectData.getString(dataKey);
            } else if (code == 90003) {
                // 清空用户信息
                AccountHelper.getInstance().logout(mContext);
                // 重新登录
                AccountHelper.getInstance().checkLogin(mContext, new AccountHelper.AccountCallback() {
                    @Override
                    public void UserInfo(boolean isLogin, UserInfoModel userInfo) {
                        AppPref.addConfigInfo(mContext, "userInfo", JsonUtils.parseObj2Json(userInfo));
                        BaseApplication.getInstance().userInfo = userInfo;
                    }
                });
                throw new ServerErrorException("token过期");
            }

            throw new ServerErrorException(jsonObject.getString("msg"));
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Multipart variant of doPost for uploading one file: every parameter becomes a UTF-8 text
     * part and the file is added as the part named avatar. Signing, timeouts and status handling
     * are the same as in the form post.
     */
    protected String doPost(URLGenerator urlGenerator, File avatar) throws Exception {
        request_num.incrementAndGet();
        HttpClient httpClient = null;
        HttpResponse httpResp = null;
        try {
            if (!Utils.isNetworkAvailable(mContext)) {
                throw new NotConnectionException();
            }
            HttpPost httpPost = new HttpPost(urlGenerator.getBaseURL());
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
            httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, REQUEST_TIMEOUT);


            TreeMap<String, String> headers = urlGenerator.getHeaders();
            httpPost.setHeader(new BasicHeader("Authorization", headers.get("Authorization")));


            //添加文本
            Set<Map.Entry<String, String>> set = urlGenerator
                    .getParams().entrySet();
            for (Map.Entry<String, String> entry : set) {
                if (entry != null) {
                    // Text parts are added in the map's sorted key order, all before the file
                    // part.
                    multipartEntityBuilder.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("utf-8")));
                }
            }
            //添加文件
            multipartEntityBuilder.addPart("avatar", new FileBody(avatar));
            httpPost.setEntity(multipartEntityBuilder.build());

            //传输文件
            httpClient = new DefaultHttpClient();
            httpResp = httpClient.execute(httpPost);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw e;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        if (!Utils.isNull(httpResp)) {
            int statusCode = httpResp.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                throw new ServerErrorException("http status:" + statusCode);
            } else {
                return EntityUtils.toString(httpResp.getEntity(), "utf-8");
            }
        }
        return null;
    }

}
