// Stand-in for the app's API server and the vendor SDK's server (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * One small HTTP server on loopback: routes by path, answers with the envelope
 * {"code","msg","data"}, keeps the accounts and serves placeholder images. The app's endpoints
 * live in {@link AppApi}; other files add theirs with {@link #route}.
 */
public class ApiServer {

    /** Answers one request: the result becomes the envelope's data (a {@link Raw} is sent as it is). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** Thrown by a handler: answered as {"code":code,"msg":msg,"data":null} with HTTP 200. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A response sent outside the envelope (images, pages). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static final int NOT_LOGGED_IN = 90001;
    public static final int TOKEN_EXPIRED = 90003;
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Seed data, relative to the project root (the working directory of tests and the device stand-in). */
    public static final File DATA_DIR = new File("stubs/server/data");

    private static final Pattern NOW = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");
    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)$");

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AppApi app;

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        for (JsonElement e : data("accounts.json").getAsJsonArray()) {
            accounts.add(GSON.fromJson(e, Account.class));
        }
        route("/img/", req -> image(req.path()));
        app = new AppApi(this);
        new CartApi(this);
        new AdApi(this);
        new WareHouseApi(this);
        new SessionApi(this);
    }

    /** "http://127.0.0.1:PORT", the value for the system property api.server. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Serves path with handler and returns the handler it replaces (or null). A path ending in
     * "/" serves every path under it.
     */
    public Handler route(String path, Handler handler) {
        return handler == null ? routes.remove(path) : routes.put(path, handler);
    }

    public AppApi app() {
        return app;
    }

    // ---- accounts ----

    public synchronized Account accountByToken(String userToken) {
        for (Account a : accounts) {
            if (a.userToken != null && a.userToken.equals(userToken)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountById(String userId) {
        for (Account a : accounts) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByName(String userName) {
        for (Account a : accounts) {
            if (a.userName.equals(userName)) {
                return a;
            }
        }
        return null;
    }

    /** A new account with a fresh id, token and secret; password is the plain text. */
    public synchronized Account addAccount(String userName, String password) {
        Account a = new Account();
        a.userId = String.valueOf(10001 + accounts.size());
        a.userName = userName;
        a.password = md5(password);
        a.userToken = newSecret();
        a.userSecret = newSecret();
        a.nickName = userName;
        accounts.add(a);
        return a;
    }

    public static String newSecret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed data ----

    /** Epoch seconds now (wall clock, not the test's clock). */
    public static long now() {
        return Instant.now().getEpochSecond();
    }

    /**
     * Reads stubs/server/data/file: "{root}" becomes this server's root, and a whole string
     * "now", "now+3d", "now-2h", "now+30m" becomes epoch seconds as text.
     */
    public JsonElement data(String file) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA_DIR, file).toPath()), StandardCharsets.UTF_8);
        return times(JsonParser.parseString(text.replace("{root}", root())));
    }

    private static JsonElement times(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(times(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, times(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = NOW.matcher(e.getAsString());
            if (m.matches()) {
                long t = now();
                if (m.group(1) != null) {
                    t += Long.parseLong(m.group(1)) * ("d".equals(m.group(2)) ? 86400 : "h".equals(m.group(2)) ? 3600 : 60);
                }
                return new JsonPrimitive(String.valueOf(t));
            }
        }
        return e;
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Request req = new Request(this, ex);
            Handler h = handler(req.path());
            if (h == null) {
                out = new Raw(404, "text/plain; charset=UTF-8", ("no route: " + req.path()).getBytes(StandardCharsets.UTF_8));
            } else {
                String token = req.param("userToken");
                if (token != null && !token.isEmpty() && accountByToken(token) == null) {
                    throw new ApiError(TOKEN_EXPIRED, "token过期");
                }
                out = h.handle(req);
            }
        } catch (ApiError e) {
            out = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out : envelope(200, "", out);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private Handler handler(String path) {
        Handler h = routes.get(path);
        String best = "";
        for (String p : routes.keySet()) {
            if (h == null && p.endsWith("/") && path.startsWith(p) && p.length() > best.length()) {
                best = p;
            }
        }
        return h != null ? h : routes.get(best);
    }

    private static Raw envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return new Raw(200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** /img/NAME.png or /img/NAME_WxH.png: a PNG of one colour per name (200x200 unless sized). */
    private Raw image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
            Matcher m = SIZE.matcher(name);
            boolean sized = m.find();
            int w = sized ? Math.min(Integer.parseInt(m.group(1)), 2000) : 200;
            int h = sized ? Math.min(Integer.parseInt(m.group(2)), 2000) : 200;
            int[] pixels = new int[w * h];
            Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, w, h, pixels, 0, w);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            png = bos.toByteArray();
            images.put(path, png);
        }
        return new Raw(200, "image/png", png);
    }
}
