// Stand-in for the vendor SDK's server: wallet state and gift cards (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's /sdk/wallet/baseinfo and /sdk/giftcard/list, per user, from wallets.json and
 * giftcards.json (keyed by userId; new accounts have no pay password and no cards). The
 * /sdk/wallet/testSet and /sdk/giftcard/testAdd paths are test-only: the SDK never calls them.
 */
public class WalletApi {

    private final Set<String> payPasswdSet = new HashSet<>();
    /** userId → cards {fid, money, stopTime, status (0 usable, 1 used up, 2 expired)} */
    private final Map<String, JsonArray> cards = new HashMap<>();

    WalletApi(ApiServer server) throws IOException {
        for (Map.Entry<String, JsonElement> e : server.data("wallets.json").getAsJsonObject().entrySet()) {
            if (e.getValue().getAsJsonObject().get("payPasswdSet").getAsBoolean()) {
                payPasswdSet.add(e.getKey());
            }
        }
        for (Map.Entry<String, JsonElement> e : server.data("giftcards.json").getAsJsonObject().entrySet()) {
            cards.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        server.route("/sdk/wallet/baseinfo", this::baseInfo);
        server.route("/sdk/giftcard/list", this::giftCards);
        server.route("/sdk/wallet/testSet", this::testSet);
        server.route("/sdk/giftcard/testAdd", this::testAdd);
    }

    /** {payPasswdSet, mobile}: mobile is the account's, "" when it has none. */
    private Object baseInfo(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        JsonObject info = new JsonObject();
        info.addProperty("payPasswdSet", payPasswdSet.contains(user.userId));
        info.addProperty("mobile", user.mobile == null ? "" : user.mobile);
        return info;
    }

    /** The cards and the money of the usable ones; no gift card pays an order here, so none is locked. */
    private Object giftCards(Request req) throws ApiServer.ApiError {
        JsonArray list = cards.getOrDefault(req.needUser().userId, new JsonArray());
        BigDecimal available = BigDecimal.ZERO;
        for (JsonElement e : list) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("status").getAsInt() == 0) {
                available = available.add(new BigDecimal(card.get("money").getAsString()));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("availableMoney", available.setScale(2).toPlainString());
        result.addProperty("lockedMoney", "0.00");
        result.add("cards", list);
        return result;
    }

    /** Test-only: payPasswdSet "true"/"false" for the user. */
    private Object testSet(Request req) throws ApiServer.ApiError {
        Account user = req.needUser();
        if ("true".equals(req.param("payPasswdSet"))) {
            payPasswdSet.add(user.userId);
        } else {
            payPasswdSet.remove(user.userId);
        }
        return null;
    }

    /** Test-only: gives the user a card (fid, money, stopTime, status). */
    private Object testAdd(Request req) throws ApiServer.ApiError {
        JsonObject card = new JsonObject();
        card.addProperty("fid", req.param("fid"));
        card.addProperty("money", req.param("money"));
        card.addProperty("stopTime", req.param("stopTime"));
        card.addProperty("status", req.intParam("status", 0));
        cards.computeIfAbsent(req.needUser().userId, id -> new JsonArray()).add(card);
        return card;
    }
}
