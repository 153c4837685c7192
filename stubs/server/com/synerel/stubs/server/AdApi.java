// Stand-in for the vendor SDK's server: ads (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The SDK's /sdk/ad/list: the ads of one zone (stubs/server/data/ads.json), their images at the
 * resolution asked for.
 */
public class AdApi {

    private final JsonArray ads;

    AdApi(ApiServer server) throws IOException {
        ads = server.data("ads.json").getAsJsonArray();
        server.route("/sdk/ad/list", this::list);
    }

    /** zoneId picks the zone; resolution ("750x470") sizes the image of each ad. */
    private Object list(Request req) throws ApiServer.ApiError {
        String zone = req.param("zoneId");
        if (zone == null) {
            throw new ApiServer.ApiError(400, "缺少广告位");
        }
        String resolution = req.param("resolution") == null ? "750x470" : req.param("resolution");
        JsonArray out = new JsonArray();
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject();
            if (zone.equals(AppApi.str(ad, "zone_id"))) {
                JsonObject copy = ad.deepCopy();
                copy.addProperty("filename", AppApi.str(ad, "filename").replace("{resolution}", resolution));
                out.add(copy);
            }
        }
        return out;
    }
}
