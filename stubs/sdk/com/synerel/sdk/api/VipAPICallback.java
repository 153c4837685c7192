// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.api;

/**
 * Result callback of the SDK's server requests; both methods do nothing by default.
 */
public class VipAPICallback {

    public void onSuccess(Object data) {
    }

    public void onFailed(VipAPIStatus status) {
    }
}
