// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.pay.common.model;

/**
 * The newest app version and where to get it, as the server's JSON names them.
 */
public class VersionModel {

    public String url;
    public String version;
}
