// Stand-in for the vendor SDK's server: cart, checkout, orders and logistics (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's /sdk/cart, /sdk/checkout, /sdk/order and /sdk/logistics paths, per user: the cart
 * (held 20 minutes from the last add, then moved to the history), orders made from it, the
 * billing stand-in that never pays, and the delivery kept for a paid order. Also starts the
 * address and wallet paths.
 */
public class CartApi {
    static final long HOLD_MS = 20 * 60 * 1000L;
    static final double FREE_SHIPPING_LINE = 99.00;
    static final double FREIGHT = 10.00;

    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int CANCELLED = 4;
    private static final String[] STATUS_NAMES = {"待付款", "待发货", "已发货", "已签收", "已取消"};

    /** One size in a cart or its history. */
    static class Item {
        final String sizeId;
        int num;

        Item(String sizeId, int num) {
            this.sizeId = sizeId;
            this.num = num;
        }
    }

    /** A user's cart: its sizes, the end of the hold (epoch ms) and the sizes whose hold ran out. */
    static class UserCart {
        String cartId;
        final List<Item> goods = new ArrayList<>();
        long holdEnd;
        final LinkedList<Item> history = new LinkedList<>();
    }

    private final ApiServer server;
    private final AddressApi addresses;
    private final Map<String, UserCart> carts = new HashMap<>();
    /** userId → orders, newest first */
    private final Map<String, LinkedList<JsonObject>> orders = new HashMap<>();
    /** orderSn → the delivery of a paid order */
    private final Map<String, JsonObject> logistics = new HashMap<>();
    /** users whose next order is created paid (/sdk/order/testPay without orderSn) */
    private final Set<String> payNext = new HashSet<>();
    private int serial;

    CartApi(ApiServer server) throws IOException {
        this.server = server;
        addresses = new AddressApi(server);
        new WalletApi(server);
        server.route("/sdk/cart/detail", req -> detail(cart(req.needUser())));
        server.route("/sdk/cart/add", this::add);
        server.route("/sdk/cart/update", this::update);
        server.route("/sdk/cart/delete", this::delete);
        server.route("/sdk/cart/history", req -> history(cart(req.needUser())));
        server.route("/sdk/cart/history/delete", this::deleteHistory);
        server.route("/sdk/checkout/info", this::checkoutInfo);
        server.route("/sdk/checkout/submit", this::submit);
        server.route("/sdk/checkout/pay", this::pay);
        server.route("/sdk/order/list", req -> orders(req.needUser()));
        server.route("/sdk/order/cancel", this::cancel);
        server.route("/sdk/order/testPay", this::testPay);
        server.route("/sdk/logistics/detail", this::logistics);
    }

    // ---- cart ----

    /** The user's cart, after moving it to the history if its hold ran out. */
    private UserCart cart(Account user) {
        UserCart cart = carts.computeIfAbsent(user.userId, id -> new UserCart());
        if (!cart.goods.isEmpty() && System.currentTimeMillis() >= cart.holdEnd) {
            for (Item item : cart.goods) {
                removeItem(cart.history, item.sizeId);
                cart.history.addFirst(item);
            }
            cart.goods.clear();
        }
        return cart;
    }

    private Object add(Request req) throws ApiServer.ApiError {
        UserCart cart = cart(req.needUser());
        String sizeId = req.param("sizeId");
        JsonObject size = size(sizeId);
        int num = Math.max(1, req.intParam("num", 1));
        Item item = findItem(cart.goods, sizeId);
        int total = (item == null ? 0 : item.num) + num;
        if (total > size.get("leavings").getAsInt()) {
            throw new ApiServer.ApiError(30002, "库存不足");
        }
        if (item == null) {
            cart.goods.add(new Item(sizeId, num));
        } else {
            item.num = total;
        }
        if (cart.cartId == null) {
            cart.cartId = "c" + ApiServer.newSecret().substring(0, 12);
        }
        cart.holdEnd = System.currentTimeMillis() + HOLD_MS;
        return detail(cart);
    }

    private Object update(Request req) throws ApiServer.ApiError {
        UserCart cart = cart(req.needUser());
        String sizeId = req.param("sizeId");
        Item item = inCart(cart, sizeId);
        int num = Math.max(1, req.intParam("num", 1));
        if (num > size(sizeId).get("leavings").getAsInt()) {
            throw new ApiServer.ApiError(30002, "库存不足");
        }
        item.num = num;
        return detail(cart);
    }

    private Object delete(Request req) throws ApiServer.ApiError {
        UserCart cart = cart(req.needUser());
        cart.goods.remove(inCart(cart, req.param("sizeId")));
        return detail(cart);
    }

    private Object deleteHistory(Request req) throws ApiServer.ApiError {
        UserCart cart = cart(req.needUser());
        removeItem(cart.history, req.param("sizeId"));
        return history(cart);
    }

    private static Item inCart(UserCart cart, String sizeId) throws ApiServer.ApiError {
        Item item = findItem(cart.goods, sizeId);
        if (item == null) {
            throw new ApiServer.ApiError(30003, "商品不在购物车中");
        }
        return item;
    }

    private JsonObject detail(UserCart cart) throws ApiServer.ApiError {
        JsonObject d = new JsonObject();
        JsonArray goods = new JsonArray();
        int count = 0;
        double total = 0;
        double saved = 0;
        for (Item item : cart.goods) {
            JsonObject s = sizeInfo(item);
            goods.add(s);
            count += item.num;
            total += item.num * s.get("salePrice").getAsDouble();
            saved += item.num * (s.get("marketPrice").getAsDouble() - s.get("salePrice").getAsDouble());
        }
        d.addProperty("cartId", cart.cartId);
        d.addProperty("skuCount", String.valueOf(count));
        long left = goods.size() == 0 ? 0 : Math.max(0, cart.holdEnd - System.currentTimeMillis()) / 1000;
        d.addProperty("remainingTime", left);
        d.addProperty("totalPrice", money(total));
        d.addProperty("savedPrice", money(saved));
        d.addProperty("freeShipping", total >= FREE_SHIPPING_LINE);
        d.addProperty("freeShippingGap", money(Math.max(0, FREE_SHIPPING_LINE - total)));
        d.addProperty("supplierName", "户外商城");
        d.add("giftTip", null);
        d.add("goods", goods);
        return d;
    }

    private JsonArray history(UserCart cart) throws ApiServer.ApiError {
        JsonArray list = new JsonArray();
        for (Item item : cart.history) {
            list.add(sizeInfo(item));
        }
        return list;
    }

    /** SizeInfo: the size, its number and prices, and its product (GoodsModel). */
    private JsonObject sizeInfo(Item item) throws ApiServer.ApiError {
        JsonObject size = size(item.sizeId);
        JsonObject g = server.app().goods(size.get("gid").getAsString());
        JsonObject product = new JsonObject();
        product.add("id", g.get("gid"));
        product.addProperty("sizeId", item.sizeId);
        product.add("name", g.get("name"));
        product.add("brandName", g.get("brandName"));
        product.add("image", g.get("image"));
        JsonObject s = new JsonObject();
        s.addProperty("sizeId", item.sizeId);
        s.add("sizeName", size.get("name"));
        s.addProperty("num", item.num);
        s.addProperty("salePrice", money(g.get("vipshopPrice").getAsDouble()));
        s.addProperty("marketPrice", money(g.get("marketPrice").getAsDouble()));
        s.add("productInfo", product);
        return s;
    }

    /** The stock entry of a size id (gid * 100 + n); unknown → 30001. */
    private JsonObject size(String sizeId) throws ApiServer.ApiError {
        try {
            int id = Integer.parseInt(sizeId);
            for (JsonElement e : server.app().sizes(String.valueOf(id / 100))) {
                if (e.getAsJsonObject().get("sizeId").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        } catch (NumberFormatException | ApiServer.ApiError e) {
            // answered below
        }
        throw new ApiServer.ApiError(30001, "商品不存在");
    }

    private static Item findItem(List<Item> items, String sizeId) {
        for (Item item : items) {
            if (item.sizeId.equals(sizeId)) {
                return item;
            }
        }
        return null;
    }

    private static void removeItem(List<Item> items, String sizeId) {
        items.remove(findItem(items, sizeId));
    }

    // ---- checkout and pay ----

    private Object checkoutInfo(Request req) throws ApiServer.ApiError {
        JsonObject d = detail(nonEmptyCart(req.needUser()));
        double goodsTotal = Double.parseDouble(d.get("totalPrice").getAsString());
        double freight = d.get("freeShipping").getAsBoolean() ? 0 : FREIGHT;
        JsonObject info = new JsonObject();
        info.add("goods", d.get("goods"));
        info.addProperty("goodsTotal", money(goodsTotal));
        info.addProperty("favMoney", money(0));
        info.addProperty("freight", money(freight));
        info.addProperty("payTotal", money(goodsTotal + freight));
        JsonArray payTypes = new JsonArray();
        payTypes.add(payType("alipay", "支付宝"));
        payTypes.add(payType("weixin", "微信支付"));
        info.add("payTypes", payTypes);
        return info;
    }

    private Object submit(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        UserCart cart = nonEmptyCart(user);
        JsonObject address = addresses.find(user, req.param("addressId"));
        String payType = req.param("payType");
        String payTypeName = "alipay".equals(payType) ? "支付宝" : "weixin".equals(payType) ? "微信支付" : null;
        if (payTypeName == null) {
            throw new ApiServer.ApiError(30006, "请选择支付方式");
        }
        for (Item item : cart.goods) {
            if (item.num > size(item.sizeId).get("leavings").getAsInt()) {
                throw new ApiServer.ApiError(30002, "库存不足");
            }
        }
        JsonObject d = detail(cart);
        double goodsTotal = Double.parseDouble(d.get("totalPrice").getAsString());
        double freight = d.get("freeShipping").getAsBoolean() ? 0 : FREIGHT;
        JsonObject order = new JsonObject();
        order.addProperty("orderSn", String.format(Locale.ROOT, "%s%04d",
                new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()), ++serial));
        order.addProperty("payType", payType);
        order.addProperty("payTypeName", payTypeName);
        order.addProperty("addTime", now());
        order.addProperty("goodsTotal", money(goodsTotal));
        order.addProperty("favMoney", money(0));
        order.addProperty("freight", money(freight));
        order.addProperty("payTotal", money(goodsTotal + freight));
        order.add("consignee", address.get("consignee"));
        order.add("mobile", address.get("mobile"));
        order.addProperty("address", address.get("areaName").getAsString().replace(" ", "")
                + address.get("address").getAsString());
        JsonArray goods = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("goods")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject p = s.getAsJsonObject("productInfo");
            JsonObject line = new JsonObject();
            line.add("productId", p.get("id"));
            line.add("sizeId", s.get("sizeId"));
            line.add("name", p.get("name"));
            line.add("brandName", p.get("brandName"));
            line.add("image", p.get("image"));
            line.add("sizeName", s.get("sizeName"));
            line.add("num", s.get("num"));
            line.add("price", s.get("salePrice"));
            goods.add(line);
        }
        order.add("goods", goods);
        addStock(goods, -1);
        setStatus(order, UNPAID);
        cart.goods.clear();
        orders.computeIfAbsent(user.userId, id -> new LinkedList<>()).addFirst(order);
        if (payNext.remove(user.userId)) {
            markPaid(order);
        }
        return order;
    }

    /** The billing stand-in: it never pays; paid only when a test marked the order paid. */
    private Object pay(Request req) throws ApiServer.ApiError {
        JsonObject order = order(req.needUser(), req.param("orderSn"));
        if (order.get("status").getAsInt() == CANCELLED) {
            throw new ApiServer.ApiError(30008, "订单已取消");
        }
        JsonObject result = new JsonObject();
        result.add("orderSn", order.get("orderSn"));
        result.addProperty("paid", order.get("payStatus").getAsInt() == 1);
        return result;
    }

    private UserCart nonEmptyCart(Account user) throws ApiServer.ApiError {
        UserCart cart = cart(user);
        if (cart.goods.isEmpty()) {
            throw new ApiServer.ApiError(30004, "购物车是空的");
        }
        return cart;
    }

    private static JsonObject payType(String id, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        return p;
    }

    // ---- orders and logistics ----

    private List<JsonObject> orders(Account user) {
        return orders.getOrDefault(user.userId, new LinkedList<>());
    }

    private JsonObject order(Account user, String orderSn) throws ApiServer.ApiError {
        for (JsonObject o : orders(user)) {
            if (o.get("orderSn").getAsString().equals(orderSn)) {
                return o;
            }
        }
        throw new ApiServer.ApiError(30007, "订单不存在");
    }

    private Object cancel(Request req) throws ApiServer.ApiError {
        JsonObject order = order(req.needUser(), req.param("orderSn"));
        if (order.get("status").getAsInt() != UNPAID) {
            throw new ApiServer.ApiError(30009, "该订单不能取消");
        }
        addStock(order.getAsJsonArray("goods"), 1);
        setStatus(order, CANCELLED);
        return order;
    }

    /** Test-only (the SDK never calls it): marks an unpaid order paid, or, without orderSn, the next one. */
    private Object testPay(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        String orderSn = req.param("orderSn");
        if (orderSn == null || orderSn.isEmpty()) {
            payNext.add(user.userId);
            return null;
        }
        JsonObject order = order(user, orderSn);
        if (order.get("status").getAsInt() != UNPAID) {
            throw new ApiServer.ApiError(30009, "该订单不能支付");
        }
        markPaid(order);
        return order;
    }

    private Object logistics(Request req) throws ApiServer.ApiError {
        JsonObject order = order(req.needUser(), req.param("orderSn"));
        JsonObject info = logistics.get(order.get("orderSn").getAsString());
        if (info == null) {
            throw new ApiServer.ApiError(30010, "暂无物流信息");
        }
        return info;
    }

    private void markPaid(JsonObject order) {
        setStatus(order, PAID);
        String sn = order.get("orderSn").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("orderSn", sn);
        info.add("addTime", order.get("addTime"));
        info.addProperty("deliveryTime", "");
        info.addProperty("transportCompany", "顺丰速运");
        info.addProperty("transportSn", "SF" + (1000000000L + Math.abs(sn.hashCode())));
        info.addProperty("phone", "95338");
        info.addProperty("web", "www.sf-express.com");
        JsonArray tracks = new JsonArray();
        JsonObject track = new JsonObject();
        track.addProperty("remark", "订单已支付，等待发货");
        track.addProperty("user", "户外商城");
        track.addProperty("time", now());
        tracks.add(track);
        info.add("tracks", tracks);
        logistics.put(sn, info);
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusName", STATUS_NAMES[status]);
        boolean paid = status >= PAID && status < CANCELLED;
        order.addProperty("payStatus", paid ? 1 : 0);
        order.addProperty("payStatusName", paid ? "已支付" : "未支付");
    }

    /** Adds sign × num to the stock of each order line's size. */
    private void addStock(JsonArray goods, int sign) throws ApiServer.ApiError {
        for (JsonElement e : goods) {
            JsonObject line = e.getAsJsonObject();
            JsonObject size = size(line.get("sizeId").getAsString());
            size.addProperty("leavings", size.get("leavings").getAsInt() + sign * line.get("num").getAsInt());
        }
    }

    static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
