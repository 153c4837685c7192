// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.share_sdk.ui;

import com.synerel.sdk.share_sdk.ShareHelper;

import java.io.File;

/**
 * What to share and where; updateInfo lets the host fill it once the target type is known.
 */
public class ShareBaseItem {

    public ShareHelper.ShareType type;
    public String url;
    public String title;
    public String content;
    public File shareImage;

    public void updateInfo() {
    }
}
