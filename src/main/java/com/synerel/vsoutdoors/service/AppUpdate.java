/*
 * Helpers for checking and offering an app update. check fetches a VersionModel through
 * DataService and turns any thrown exception into a null result. showUpdateDialog builds a prompt
 * from the model's version and url and shows it through PromptManager. installApk hands a local
 * package file to the system installer. All state is held in static fields, so every caller shares
 * the same receiver.
 */
package com.synerel.vsoutdoors.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.synerel.sdk.pay.common.model.VersionModel;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.PromptManager;

import java.io.File;

public class AppUpdate
{
    // apk版本名称
    private static String versionName;

    // 下载状态监听者
    private static BroadcastReceiver receiver = new BroadcastReceiver() {

        // Each broadcast this receiver gets is logged, and then the download status is queried
        // again.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            LogUtils.debug("update download status");
            queryDownloadStatus();
        }
    };

    /**
     * 检查版本
     */
    public static VersionModel check(Context context)
    {
        // Stays null when getVersionInfo throws, because the catch below swallows the exception,
        // so callers must treat null as a failed check.
        VersionModel result = null;
        try
        {
            result = DataService.getInstance(context).getVersionInfo();
        }
        catch (Exception e)
        {}
        return result;
    }

    /**
     * 判断是否需要升级
     */
    public static boolean isUpdate(Context context, VersionModel vm)
    {
        if (vm != null)
        {
            try
            {
                int localVersion = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            catch (Exception e)
            {}
        }
        return false;
    }

    /**
     * 显示更新对话框
     */
    public static void showUpdateDialog(final Context context, final VersionModel vm)
    {
        String msg = null;
        // No model (a failed check) has no version to offer, so no dialog is shown.
        if (vm == null)
        {
            return;
        }
        // A url of at most five characters counts as absent. For example, null or "ab.cd" (length
        // 5) selects the message saying the page will be opened, while any url of six or more
        // characters selects the message saying the download will start.
        if (vm.url == null || vm.url.length() <= 5)
        {
            msg = "可升级至 " + vm.version + " 版本，点击确定即打开对应页面！";
        }
        else
        {
            msg = "可升级至 " + vm.version + " 版本，点击确定即开始下载！";
        }
        // Only the message text depends on the url; both branches pass the same callback object.
        PromptManager.getInstance(context).showDialog(msg,
                new PromptManager.OnClickBtnCallback()
                {

                    @Override
                    public void positiveClick()
                    {
                    }

                    @Override
                    public void negativeClick()
                    {
                        Intent in = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://downloads.example/uploadfiles/qdhw/"));
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                    }
                });
    }

    public static void doDownload(String url)
    {

    }

    /**
     * 查询下载状态
     */
    private static boolean queryDownloadStatus()
    {
        return false;
    }

    /**
     * 安装应用
     */
    private static void installApk(Context context, String filePath)
    {
        // filePath must name an existing file; a missing file is logged and the method returns
        // without starting any activity.
        File apkfile = new File(filePath);
        if (!apkfile.exists())
        {
            LogUtils.error("安装包 " + filePath + " 不存在");
            return;
        }
        LogUtils.info("正在安装 " + filePath);
        try
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(i);
        }
        catch (Exception e)
        {
            // If the installer cannot be started, for example because no activity handles the
            // intent, the error is logged instead of being thrown.
            LogUtils.error("安装失败，" + e.getMessage());
        }
    }
}
