// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.share_sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.synerel.sdk.share_sdk.ui.ShareBaseItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands a share to the platform: SMS through the SMS app, the others to their app when installed.
 */
public class ShareHelper {

    public enum ShareType {
        SHARE_TYPE_SMS, SHARE_TYPE_WX_FREIND, SHARE_TYPE_WX_ZONE, SHARE_TYPE_WEIBO, SHARE_TYPE_QZONE, SHARE_TYPE_QQ
    }

    public static final int SHARE_RET_SUCCESS = 0;
    public static final int SHARE_RET_FAIL = 1;
    public static final int SHARE_RET_NOT_INSTALL = 2;

    public static int doShare(Activity activity, ShareBaseItem item) {
        if (item.type == ShareType.SHARE_TYPE_SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", item.content);
            return start(activity, intent);
        }
        String pkg;
        switch (item.type) {
            case SHARE_TYPE_WX_FREIND:
            case SHARE_TYPE_WX_ZONE:
                pkg = "com.tencent.mm";
                break;
            case SHARE_TYPE_WEIBO:
                pkg = "com.sina.weibo";
                break;
            default:
                pkg = "com.tencent.mobileqq";
                break;
        }
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return SHARE_RET_NOT_INSTALL;
        }
        String text = item.content == null ? "" : item.content;
        if (item.url != null && !text.contains(item.url)) {
            text = text.length() == 0 ? item.url : text + " " + item.url;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkg);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return start(activity, intent);
    }

    /** The drawable written once as a PNG in the cache folder, for sharing as the image. */
    public static File getDefaultShareImage(Context context, int drawableRes) {
        File file = new File(context.getCacheDir(), "share_" + drawableRes + ".png");
        if (file.exists()) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static int start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return SHARE_RET_SUCCESS;
        } catch (ActivityNotFoundException e) {
            return SHARE_RET_FAIL;
        }
    }
}
