// Stand-in for the vendor SDK's server (a local test server, not the real one).
package com.synerel.stubs.server;

import com.google.gson.JsonArray;

import java.io.IOException;

/**
 * The SDK's warehouse endpoint: the provinces one can choose, each with the code of the
 * warehouse that serves it (stubs/server/data/provinces.json).
 */
public class WareHouseApi {

    private final JsonArray provinces;

    WareHouseApi(ApiServer server) throws IOException {
        provinces = server.data("provinces.json").getAsJsonArray();
        server.route("/sdk/warehouse/provinces", req -> provinces);
    }
}
