// Stand-in for the vendor SDK's server: wallet state and gift cards (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's /sdk/wallet/baseinfo and /sdk/giftcard/list, per user, from wallets.json and
 * giftcards.json (keyed by userId; new accounts have no pay password and no cards).
 */
public class WalletApi {

    private final Set<String> payPasswdSet = new HashSet<>();
    /** userId → cards {fid, money, stopTime}; each answer adds the card's status. */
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
        JsonArray list = new JsonArray();
        BigDecimal available = BigDecimal.ZERO;
        for (JsonElement e : cards.getOrDefault(req.needUser().userId, new JsonArray())) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            BigDecimal money = new BigDecimal(card.get("money").getAsString());
            int status = status(money, LocalDate.parse(card.get("stopTime").getAsString()));
            card.addProperty("status", status);
            if (status == 0) {
                available = available.add(money);
            }
            list.add(card);
        }
        JsonObject result = new JsonObject();
        result.addProperty("availableMoney", available.setScale(2).toPlainString());
        result.addProperty("lockedMoney", "0.00");
        result.add("cards", list);
        return result;
    }

    /** 0 usable, 1 used up (no balance left), 2 expired (its last day is past). */
    private static int status(BigDecimal money, LocalDate stopTime) {
        if (money.signum() <= 0) {
            return 1;
        }
        return stopTime.isBefore(LocalDate.now()) ? 2 : 0;
    }
}
