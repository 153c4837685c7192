// Stand-in for the server's request handling (a local test server, not the real one).
package com.synerel.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request: its path, its parameters (query, form or multipart text), its files and its user. */
public class Request {
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    private final ApiServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Request(ApiServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query, form or multipart text parameter; null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** An int parameter, or def when absent; a malformed number is an error answer. */
    public int intParam(String name, int def) throws ApiServer.ApiError {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(400, "参数错误：" + name);
        }
    }

    /** The bytes of an uploaded multipart file part; null when absent. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The account of the request's userToken, or null without one (an unknown token never gets here). */
    public Account user() {
        String token = params.get("userToken");
        return token == null ? null : server.accountByToken(token);
    }

    /** The request's account; without one the answer is code 90001 "请先登录". */
    public Account needUser() throws ApiServer.ApiError {
        Account a = user();
        if (a == null) {
            throw new ApiServer.ApiError(ApiServer.NOT_LOGGED_IN, "请先登录");
        }
        return a;
    }

    public ApiServer server() {
        return server;
    }

    private void parseForm(String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps every byte to one char, so file bytes survive the round trip.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
