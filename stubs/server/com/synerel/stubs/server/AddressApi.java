// Stand-in for the vendor SDK's server: delivery addresses and areas (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's /sdk/address and /sdk/area paths: the user's addresses (default first) and the area
 * tree of stubs/server/data/areas.json (province → city → district → street).
 */
public class AddressApi {

    /** One area of the tree. */
    private static class Area {
        String id;
        String label;
        Area parent;
        final List<Area> children = new ArrayList<>();
    }

    private final List<Area> provinces = new ArrayList<>();
    private final Map<String, Area> areas = new LinkedHashMap<>();
    /** userId → addresses, default first */
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private int serial;

    AddressApi(ApiServer server) throws IOException {
        for (JsonElement e : server.data("areas.json").getAsJsonArray()) {
            provinces.add(area(e.getAsJsonObject(), null));
        }
        server.route("/sdk/address/list", req -> list(req.needUser()));
        server.route("/sdk/address/add", req -> save(req, null));
        server.route("/sdk/address/update", req -> save(req, find(req.needUser(), req.param("addressId"))));
        server.route("/sdk/address/delete", this::delete);
        server.route("/sdk/area/list", this::areaList);
        server.route("/sdk/area/full", this::areaFull);
    }

    private Area area(JsonObject o, Area parent) {
        Area a = new Area();
        a.id = o.get("id").getAsString();
        a.label = o.get("label").getAsString();
        a.parent = parent;
        areas.put(a.id, a);
        if (o.has("children")) {
            for (JsonElement e : o.getAsJsonArray("children")) {
                a.children.add(area(e.getAsJsonObject(), a));
            }
        }
        return a;
    }

    /** The user's address of that id; unknown → 30005. */
    JsonObject find(Account user, String addressId) throws ApiServer.ApiError {
        for (JsonObject a : list(user)) {
            if (a.get("addressId").getAsString().equals(addressId)) {
                return a;
            }
        }
        throw new ApiServer.ApiError(30005, "收货地址不存在");
    }

    private List<JsonObject> list(Account user) {
        return addresses.computeIfAbsent(user.userId, id -> new ArrayList<>());
    }

    /** Adds (address null) or updates an address after checking the form. */
    private Object save(Request req, JsonObject address) throws ApiServer.ApiError {
        List<JsonObject> list = list(req.needUser());
        String consignee = trim(req.param("consignee"));
        String mobile = trim(req.param("mobile"));
        String detail = trim(req.param("address"));
        if (consignee.isEmpty() || detail.isEmpty()) {
            throw new ApiServer.ApiError(30011, "请填写完整的收货信息");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiServer.ApiError(30012, "手机号码格式不正确");
        }
        Area area = areas.get(req.param("areaId"));
        if (area == null) {
            throw new ApiServer.ApiError(30013, "所在地区不正确");
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("addressId", "a" + ++serial);
            list.add(address);
        }
        StringBuilder areaName = new StringBuilder();
        for (Area a = area; a != null; a = a.parent) {
            areaName.insert(0, areaName.length() > 0 ? a.label + " " : a.label);
        }
        address.addProperty("consignee", consignee);
        address.addProperty("mobile", mobile);
        address.addProperty("areaId", area.id);
        address.addProperty("areaName", areaName.toString());
        address.addProperty("address", detail);
        address.addProperty("transportDay", req.intParam("transportDay", 1));
        address.addProperty("isDefault", false);
        if (list.size() == 1 || "true".equals(req.param("isDefault"))) {
            makeDefault(list, address);
        } else if (!hasDefault(list)) {
            makeDefault(list, list.get(0));
        }
        return address;
    }

    private Object delete(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        List<JsonObject> list = list(user);
        JsonObject address = find(user, req.param("addressId"));
        list.remove(address);
        if (!list.isEmpty() && !hasDefault(list)) {
            makeDefault(list, list.get(0));
        }
        return null;
    }

    private static boolean hasDefault(List<JsonObject> list) {
        for (JsonObject a : list) {
            if (a.get("isDefault").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Makes the address the only default and puts it first. */
    private static void makeDefault(List<JsonObject> list, JsonObject address) {
        for (JsonObject a : list) {
            a.addProperty("isDefault", a == address);
        }
        list.remove(address);
        list.add(0, address);
    }

    private Object areaList(Request req) {
        String parentId = req.param("parentId");
        List<Area> children = parentId == null || parentId.isEmpty() ? provinces
                : areas.containsKey(parentId) ? areas.get(parentId).children : new ArrayList<>();
        JsonArray list = new JsonArray();
        for (Area a : children) {
            list.add(item(a, null));
        }
        return list;
    }

    /** {"root": the province with child links down to the area, "info": the area itself}. */
    private Object areaFull(Request req) throws ApiServer.ApiError {
        Area area = areas.get(req.param("areaId"));
        if (area == null) {
            throw new ApiServer.ApiError(30013, "所在地区不正确");
        }
        JsonObject info = item(area, null);
        JsonObject root = info;
        for (Area a = area.parent; a != null; a = a.parent) {
            root = item(a, root);
        }
        JsonObject full = new JsonObject();
        full.add("root", root);
        full.add("info", info);
        return full;
    }

    private static JsonObject item(Area a, JsonObject child) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("label", a.label);
        o.add("child", child);
        return o;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
