// Stand-in for the vendor SDK's session server (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The SDK's /sdk/session/* endpoints: login, register, the captcha check (FDS) and the
 * find-password codes (logged, standing in for the SMS gateway).
 */
public class SessionApi {

    /** A captcha check in a row of checks refused after this many (each failure opens the next). */
    static final int MAX_CHECKS_IN_A_ROW = 5;
    static final long CODE_MILLIS = 10 * 60 * 1000;

    private static final Map<ApiServer, SessionApi> BY_SERVER = new ConcurrentHashMap<>();
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final ApiServer server;
    private final Random random = new Random();
    /** Open FDS sessions: id → the captcha code it waits for. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Open FDS sessions: id → its place in a row of checks. */
    private final Map<String, Integer> checksInARow = new ConcurrentHashMap<>();
    /** mobile → {code, expiry millis}. */
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    private volatile String lastCaptcha;

    public SessionApi(ApiServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
        server.route("/sdk/session/login", this::login);
        server.route("/sdk/session/register", this::register);
        server.route("/sdk/session/fds", this::fds);
        server.route("/sdk/session/sendcode", this::sendCode);
        server.route("/sdk/session/resetpassword", this::resetPassword);
    }

    /** The session endpoints of a server, for tests reading the issued codes. */
    public static SessionApi of(ApiServer server) {
        return BY_SERVER.get(server);
    }

    /** The captcha of the FDS session opened last (null before the first). */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    /** The last find-password code sent to mobile (null when none). */
    public String smsCode(String mobile) {
        String[] code = smsCodes.get(mobile);
        return code == null ? null : code[0];
    }

    private Object login(Request req) throws ApiServer.ApiError {
        checkCaptcha(req);
        Account a = server.accountByName(String.valueOf(req.param("userName")));
        if (a == null || !a.password.equals(req.param("password"))) {
            throw new ApiServer.ApiError(10001, "用户名或密码错误");
        }
        a.userToken = ApiServer.newSecret();
        a.userSecret = ApiServer.newSecret();
        return entity(a);
    }

    private Object register(Request req) throws ApiServer.ApiError {
        checkCaptcha(req);
        String name = String.valueOf(req.param("userName"));
        if (server.accountByName(name) != null) {
            throw new ApiServer.ApiError(10003, "该用户名已被注册");
        }
        Account a = server.addAccount(name, "");
        a.password = req.param("password");
        a.gender = "1".equals(req.param("gender")) ? "MALE" : "2".equals(req.param("gender")) ? "FEMALE" : null;
        if (name.matches("1\\d{10}")) {
            a.mobile = name;
        }
        return entity(a);
    }

    /** An FDS session the request names and that still waits: its captcha must match, and closes it. */
    private void checkCaptcha(Request req) throws ApiServer.ApiError {
        String sessionId = String.valueOf(req.param("sessionId"));
        String code = captchas.get(sessionId);
        if (code == null) {
            return;
        }
        if (!code.equalsIgnoreCase(String.valueOf(req.param("captcha")).trim())) {
            throw new ApiServer.ApiError(10002, "验证码错误");
        }
        captchas.remove(sessionId);
        checksInARow.remove(sessionId);
    }

    private Object fds(Request req) throws Exception {
        String previous = String.valueOf(req.param("sessionId"));
        Integer before = checksInARow.remove(previous);
        captchas.remove(previous);
        int place = before == null ? 1 : before + 1;
        String type = req.param("checkType");
        if (!"LOGIN".equals(type) && !"REGISTER".equals(type) || place > MAX_CHECKS_IN_A_ROW) {
            throw new ApiServer.ApiError(10010, "安全校验失败");
        }
        String sessionId = ApiServer.newSecret();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        lastCaptcha = code.toString();
        captchas.put(sessionId, lastCaptcha);
        checksInARow.put(sessionId, place);
        System.out.println("FDS captcha " + sessionId + " = " + code);
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", sessionId);
        o.addProperty("needCaptcha", true);
        o.addProperty("captchaImage", Base64.getEncoder().encodeToString(picture(code.toString())));
        return o;
    }

    /** The code's characters drawn on a small PNG. */
    private static byte[] picture(String code) throws IOException {
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 14, 30);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    private Object sendCode(Request req) throws ApiServer.ApiError {
        String mobile = String.valueOf(req.param("mobile"));
        if (accountByMobile(mobile) == null) {
            throw new ApiServer.ApiError(10004, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        System.out.println("SMS code " + mobile + " = " + code);
        return null;
    }

    private Object resetPassword(Request req) throws ApiServer.ApiError {
        String mobile = String.valueOf(req.param("mobile"));
        String[] code = smsCodes.get(mobile);
        Account a = accountByMobile(mobile);
        if (code == null || a == null || !code[0].equals(req.param("code"))
                || System.currentTimeMillis() > Long.parseLong(code[1])) {
            throw new ApiServer.ApiError(10005, "验证码错误");
        }
        a.password = req.param("password");
        smsCodes.remove(mobile);
        return null;
    }

    /** The account whose mobile is this number, or whose name is. */
    private Account accountByMobile(String mobile) {
        Account a = server.accountByName(mobile);
        if (a != null) {
            return a;
        }
        for (int i = 10001; (a = server.accountById(String.valueOf(i))) != null; i++) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject entity(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("userToken", a.userToken);
        o.addProperty("userSecret", a.userSecret);
        o.addProperty("userName", a.userName);
        return o;
    }
}
