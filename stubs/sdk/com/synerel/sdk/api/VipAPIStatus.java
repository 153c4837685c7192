// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.api;

/**
 * A failed request: -101 network, -102 empty cart, 90001 not logged in, else the server's code.
 */
public class VipAPIStatus {

    private final int code;
    private final String message;

    public VipAPIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
