// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.session.Session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's only way to its server: a form POST answered by {"code","msg","data"}.
 */
public class SdkHttp {

    public static final Gson GSON = new Gson();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A request the server refused, or one that never reached it. */
    public static class Failure extends Exception {
        public final VipAPIStatus status;

        public Failure(VipAPIStatus status) {
            super(status.getMessage());
            this.status = status;
        }
    }

    public static String root() {
        return System.getProperty("api.server", "https://api.shop.example");
    }

    public static JsonElement call(String path, Map<String, String> params) throws Failure {
        Map<String, String> form = new HashMap<String, String>();
        if (params != null) {
            form.putAll(params);
        }
        if (form.get("userToken") == null) {
            String token = Session.getUserEntity().getUserToken();
            if (token != null && token.length() > 0) {
                form.put("userToken", token);
            }
        }
        String body;
        try {
            body = post(root() + path, form);
        } catch (IOException e) {
            throw new Failure(new VipAPIStatus(-101, "网络异常，请稍后重试"));
        }
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(new VipAPIStatus(-101, "网络异常，请稍后重试"));
        }
        int code = envelope.has("code") ? envelope.get("code").getAsInt() : -101;
        if (code != 200) {
            JsonElement msg = envelope.get("msg");
            throw new Failure(new VipAPIStatus(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString()));
        }
        JsonElement data = envelope.get("data");
        return data == null ? JsonNull.INSTANCE : data;
    }

    public static void request(final String path, final Map<String, String> params, final Type type,
                               final VipAPICallback cb) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    JsonElement data = call(path, params);
                    result = type == null ? data : GSON.fromJson(data, type);
                } catch (final Failure f) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailed(f.status);
                        }
                    });
                    return;
                } catch (RuntimeException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailed(new VipAPIStatus(-101, "网络异常，请稍后重试"));
                        }
                    });
                    return;
                }
                final Object data = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess(data);
                    }
                });
            }
        });
    }

    private static String post(String url, Map<String, String> form) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        byte[] out = sb.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(out);
            os.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
