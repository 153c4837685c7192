// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.address.model.entity;

/** An area id resolved to its levels: root is the province, info the finest level found. */
public class FullAreaLevelInfo {
    public AreaLevelItem info;
    public AreaLevelItem root;
}
