// Stand-in for the app's API host (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints the app's data layer calls (data/api/*), working on the seed data in
 * stubs/server/data/: brands, goods with sizes, messages, collocations, likes, profiles, version.
 */
public class AppApi {
    static final String TYPE_COLLOCATION = "3";
    static final String TYPE_MESSAGE = "4";

    private final ApiServer server;
    private final List<JsonObject> brands = new ArrayList<>();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, JsonArray> skus = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> collocations = new ArrayList<>();
    private final JsonObject version;
    /** userId → type (3 collocation, 4 message) → liked post ids, newest first. */
    private final Map<String, Map<String, LinkedList<String>>> likes = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();

    AppApi(ApiServer server) throws IOException {
        this.server = server;
        for (JsonElement e : server.data("brands.json").getAsJsonArray()) {
            brands.add(e.getAsJsonObject());
        }
        for (JsonElement e : server.data("goods.json").getAsJsonArray()) {
            addGoods(e.getAsJsonObject());
        }
        for (JsonElement e : server.data("messages.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            JsonArray list = goodsList(str(m, "gidsStr"));
            m.add("goodsList", list);
            m.add("simpleGoodsList", list);
            m.addProperty("gidSize", list.size());
            messages.add(m);
        }
        for (JsonElement e : server.data("collocations.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            c.add("goodsList", goodsList(str(c, "gids")));
            c.remove("gids");
            collocations.add(c);
        }
        version = server.data("version.json").getAsJsonObject();

        server.route("/vshw/brand/list", this::brandList);
        server.route("/neptune/brand/detail/v2", req -> brand(req.param("brandId")));
        server.route("/vshw/brand/goods/list/v2", this::brandGoods);
        server.route("/msg/index_list/v1", this::messageList);
        server.route("/msg/fashion_list/v1", req -> page(collocations, req));
        server.route("/msg/detail/v1", this::postDetail);
        server.route("/msg/like/v1", this::like);
        server.route("/msg/like_list/v1", this::likeList);
        server.route("/msg/check_like/v1", this::checkLike);
        server.route("/neptune/goods/detail/v1", req -> goods(req.param("gid")));
        server.route("/neptune/goods/stock/v1", req -> sizes(req.param("gid")));
        server.route("/neptune/goods/list_by_ids/v2", req -> goodsList(req.param("gids")));
        server.route("/version/check", this::versionCheck);
        server.route("/neptune/user/get_user_baseinfo/v1", req -> baseInfo(req.needUser()));
        server.route("/neptune/user/update_user_baseinfo/v1", this::updateBaseInfo);
        server.route("/neptune/user/update_personality_nickname/v1", this::updateNickname);
        server.route("/neptune/user/upload_user_avatar/v1", this::uploadAvatar);
        server.route("/neptune/user/get_personality_data/v1", this::personality);
        server.route("/avatar/", this::avatarImage);
        server.route("/page/", this::htmlPage);
    }

    // ---- lookups (public: the SDK's endpoints use the same goods) ----

    public JsonObject brand(String brandId) throws ApiServer.ApiError {
        for (JsonObject b : brands) {
            if (b.get("brandId").getAsString().equals(brandId)) {
                return b;
            }
        }
        throw new ApiServer.ApiError(404, "品牌不存在");
    }

    public JsonObject goods(String gid) throws ApiServer.ApiError {
        JsonObject g = goods.get(gid);
        if (g == null) {
            throw new ApiServer.ApiError(404, "商品不存在");
        }
        return g;
    }

    /** The goods' sizes (ProductSkuInfo): sizeId, name, leavings. */
    public JsonArray sizes(String gid) throws ApiServer.ApiError {
        goods(gid);
        return skus.get(gid);
    }

    /**
     * A goods entry of the data takes brand name and sale times from its brand; "sizes"
     * [{name, leavings}] become its stock list, and stock, saleOut, discount, leftDays follow.
     */
    private void addGoods(JsonObject g) throws IOException {
        String gid = str(g, "gid");
        JsonObject brand;
        try {
            brand = brand(str(g, "brandId"));
        } catch (ApiServer.ApiError e) {
            throw new IOException("goods " + gid + ": no brand " + str(g, "brandId"));
        }
        for (String key : new String[] {"brandName", "brandStoreSn", "sellTimeFrom", "sellTimeTo"}) {
            g.add(key, brand.get(key));
        }
        g.add("brandCnName", brand.get("brandName"));
        g.add("brandLogo", brand.get("image"));
        JsonArray list = new JsonArray();
        int stock = 0;
        int i = 0;
        for (JsonElement e : g.remove("sizes").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            int id = Integer.parseInt(gid) * 100 + ++i;
            s.addProperty("gid", gid);
            s.add("brandId", g.get("brandId"));
            s.addProperty("skuId", id);
            s.addProperty("sizeId", id);
            s.add("skuName", s.get("name"));
            s.add("total", s.get("leavings"));
            stock += s.get("leavings").getAsInt();
            list.add(s);
        }
        g.addProperty("stock", stock);
        g.addProperty("saleOut", stock == 0);
        g.addProperty("discount", String.format(Locale.ROOT, "%.1f折", agio(g) * 10));
        long left = Long.parseLong(str(g, "sellTimeTo")) - ApiServer.now();
        g.addProperty("leftDays", "剩" + Math.max(0, (left + 86399) / 86400) + "天");
        goods.put(gid, g);
        skus.put(gid, list);
    }

    /** The goods of a comma list of gids that exist, in that order. */
    private JsonArray goodsList(String gids) {
        JsonArray list = new JsonArray();
        for (String gid : gids == null ? new String[0] : gids.split(",")) {
            if (goods.containsKey(gid.trim())) {
                list.add(goods.get(gid.trim()));
            }
        }
        return list;
    }

    private JsonObject post(String type, String postId) {
        for (JsonObject p : TYPE_COLLOCATION.equals(type) ? collocations : messages) {
            if (postId != null && postId.equals(postId(p))) {
                return p;
            }
        }
        return null;
    }

    /** A message's msgId, or a collocation's diffData[0].collocationId. */
    private static String postId(JsonObject p) {
        return p.has("msgId") ? str(p, "msgId")
                : str(p.getAsJsonArray("diffData").get(0).getAsJsonObject(), "collocationId");
    }

    // ---- brands and goods ----

    /** Brands whose sale runs now. */
    private Object brandList(Request req) {
        JsonArray list = new JsonArray();
        long now = ApiServer.now();
        for (JsonObject b : brands) {
            if (Long.parseLong(str(b, "sellTimeFrom")) <= now && now < Long.parseLong(str(b, "sellTimeTo"))) {
                list.add(b);
            }
        }
        return list;
    }

    /** A brand's goods: stock=1 keeps goods in stock; sort "field,asc|desc[,field,asc|desc]"; page from 1. */
    private Object brandGoods(Request req) throws ApiServer.ApiError {
        String brandId = brand(req.param("brandId")).get("brandId").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (brandId.equals(str(g, "brandId")) && !("1".equals(req.param("stock")) && g.get("saleOut").getAsBoolean())) {
                list.add(g);
            }
        }
        list.sort(order(req.param("sort")));
        int size = req.intParam("pageSize", 20);
        int from = Math.max(0, (req.intParam("page", 1) - 1) * size);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** merchandise_vipshop_price sorts by price, merchandise_agio(_origin) by discount. */
    private static Comparator<JsonObject> order(String sort) {
        Comparator<JsonObject> order = (a, b) -> 0;
        String[] s = sort == null ? new String[0] : sort.split(",");
        for (int i = 0; i + 1 < s.length; i += 2) {
            Comparator<JsonObject> key = Comparator.comparingDouble(
                    s[i].startsWith("merchandise_agio") ? AppApi::agio : AppApi::price);
            order = order.thenComparing("desc".equals(s[i + 1]) ? key.reversed() : key);
        }
        return order;
    }

    private static double price(JsonObject g) {
        return Double.parseDouble(str(g, "vipshopPrice"));
    }

    private static double agio(JsonObject g) {
        return price(g) / Double.parseDouble(str(g, "marketPrice"));
    }

    // ---- messages, collocations, likes ----

    private Object messageList(Request req) throws ApiServer.ApiError {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            String type = req.param("postType");
            if (type == null || type.equals(str(m.getAsJsonObject("extData"), "postType"))) {
                list.add(m);
            }
        }
        return page(list, req);
    }

    private Object postDetail(Request req) throws ApiServer.ApiError {
        JsonObject p = post(TYPE_MESSAGE, req.param("postId"));
        p = p != null ? p : post(TYPE_COLLOCATION, req.param("postId"));
        if (p == null) {
            throw new ApiServer.ApiError(404, "内容不存在");
        }
        return p;
    }

    /** typeId 3/4, del 1 removes, else adds; the post's like count follows. */
    private Object like(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        String type = req.param("typeId");
        JsonObject p = post(type, req.param("postId"));
        if (p == null) {
            throw new ApiServer.ApiError(404, "内容不存在");
        }
        LinkedList<String> ids = likes(user, type);
        String id = postId(p);
        int change = 0;
        if ("1".equals(req.param("del"))) {
            change = ids.remove(id) ? -1 : 0;
        } else if (!ids.contains(id)) {
            ids.addFirst(id);
            change = 1;
        }
        p.addProperty("like", Math.max(0, p.get("like").getAsInt() + change));
        return p.get("like");
    }

    private Object likeList(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        String type = req.param("typeId");
        List<JsonObject> list = new ArrayList<>();
        for (String id : likes(user, type)) {
            list.add(post(type, id));
        }
        // A user who has liked nothing gets no list at all.
        return list.isEmpty() ? null : page(list, req);
    }

    /** ids (comma list) of type typeId: [{msgType, msgId, isLike}] for the token's user (else userId's). */
    private Object checkLike(Request req) {
        Account user = req.user() != null ? req.user() : server.accountById(String.valueOf(req.param("userId")));
        String type = req.param("typeId");
        JsonArray out = new JsonArray();
        for (String id : String.valueOf(req.param("ids")).split(",")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("msgType", type);
            entry.addProperty("msgId", id);
            entry.addProperty("isLike", user != null && likes(user, type).contains(id));
            out.add(entry);
        }
        return out;
    }

    private LinkedList<String> likes(Account user, String type) {
        return likes.computeIfAbsent(user.userId, k -> new HashMap<>()).computeIfAbsent(type, k -> new LinkedList<>());
    }

    /** limit/offset paging; without limit, everything from offset. */
    private static JsonArray page(List<JsonObject> list, Request req) throws ApiServer.ApiError {
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = req.intParam("limit", Integer.MAX_VALUE - offset);
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** A small HTML page for /page/POSTID.html (a message's or collocation's url). */
    private Object htmlPage(Request req) {
        String id = req.path().substring("/page/".length()).replace(".html", "");
        JsonObject p = post(TYPE_MESSAGE, id) != null ? post(TYPE_MESSAGE, id) : post(TYPE_COLLOCATION, id);
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>"
                + (p == null ? "" : str(p, "title")) + "</h3><p>" + (p == null ? "" : str(p, "postExcerpt"))
                + "</p></body></html>";
        return new ApiServer.Raw(p == null ? 404 : 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- version ----

    /** {version, url} when the client's version is older than the data's, else null. */
    private Object versionCheck(Request req) {
        String[] mine = str(version, "version").split("\\.");
        String[] theirs = String.valueOf(req.param("version")).split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = number(mine, i);
            int b = number(theirs, i);
            if (a != b) {
                return a > b ? version : null;
            }
        }
        return null;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- profile ----

    /** UserInfoModel: the account without userName and password. */
    private static JsonObject baseInfo(Account a) {
        JsonObject o = ApiServer.GSON.toJsonTree(a).getAsJsonObject();
        o.remove("userName");
        o.remove("password");
        return o;
    }

    /** gender (MALE or FEMALE) and/or birthday. */
    private Object updateBaseInfo(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        String gender = req.param("gender");
        if (gender != null && !gender.equalsIgnoreCase("MALE") && !gender.equalsIgnoreCase("FEMALE")) {
            throw new ApiServer.ApiError(400, "性别参数错误");
        }
        if (gender != null) {
            user.gender = gender.toUpperCase();
        }
        if (req.param("birthday") != null) {
            user.birthday = req.param("birthday");
        }
        return baseInfo(user);
    }

    private Object updateNickname(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        String nickname = req.param("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new ApiServer.ApiError(400, "昵称不能为空");
        }
        user.nickName = nickname.trim();
        return baseInfo(user);
    }

    /** Multipart part "avatar": kept and served at a new /avatar/ URL, which base info then returns. */
    private Object uploadAvatar(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        byte[] image = req.file("avatar");
        if (image == null || image.length == 0) {
            throw new ApiServer.ApiError(400, "请上传头像");
        }
        String path = "/avatar/" + user.userId + "-" + (avatars.size() + 1) + ".jpg";
        avatars.put(path, image);
        user.avatar = server.root() + path;
        return personality(req);
    }

    private Object avatarImage(Request req) {
        byte[] image = avatars.get(req.path());
        return new ApiServer.Raw(image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
    }

    /** UserInfoAAndN: {avatar{userId, imageUrl, id, width, height}, nickName{nickname, userId}}. */
    private Object personality(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        JsonObject avatar = new JsonObject();
        avatar.addProperty("userId", user.userId);
        avatar.addProperty("imageUrl", user.avatar);
        avatar.addProperty("id", user.userId);
        avatar.addProperty("width", String.valueOf(req.intParam("width", 200)));
        avatar.addProperty("height", String.valueOf(req.intParam("height", 200)));
        JsonObject nick = new JsonObject();
        nick.addProperty("nickname", user.nickName);
        nick.addProperty("userId", user.userId);
        JsonObject o = new JsonObject();
        o.add("avatar", avatar);
        o.add("nickName", nick);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
