/*
 * Gathers app helpers: the installed version name, connectivity checks, the upgrade check,
 * starting the apk download service and opening the market page. versionCheck fetches UPGRADE_URL
 * off the main thread with AsyncTask. Then, on the main thread, it logs the reply to the log file
 * and parses it with UpgradeParser. Through AppUtils it shows the upgrade dialog only when the
 * offered versionCode is above the installed one.
 */
package com.lormedex.wifishare.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.lormedex.wifishare.data.upgrade.UpgradeParser;
import com.lormedex.wifishare.infos.Software;
import com.lormedex.wifishare.model.UpgradeInfo;
import com.lormedex.wifishare.net.http.HttpUtil;
import com.lormedex.wifishare.service.TxNetworkService;
import com.lormedex.wifishare.util.AppUtils;

/**
 * 应用工具类
 */
public class LormedexApUtil {

    /** 获取已安装的版本名称 */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package, but Java requires the checked exception to be
            // handled; an empty name comes back in that case.
            return "";
        }
    }

    /** 是否有可用的网络连接 */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which reads as not connected.
        return info != null && info.isConnected();
    }

    /** 是否已连接 wifi */
    public static boolean isWIFIConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo gives null when the device has no network of that type.
        return wifi != null && wifi.isConnected();
    }

    /** 移动数据是否已连接 */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /** 升级服务器的版本查询地址 */
    public static final String UPGRADE_URL = "http://upgrade.hotspot-app.example/version";

    /** 检查 app 版本更新：后台询问升级服务器，有新版本时弹出升级对话框；type 1 为启动时的检查 */
    public static void versionCheck(final Activity activity, final int type) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return HttpUtil.get(UPGRADE_URL);
            }

            @Override
            protected void onPostExecute(String respStr) {
                // The reply is logged even when it is null, so failed checks also reach the file.
                LogUtils.putLog(activity, "===versionCheck(" + type + ")===升级接口的返回:" + respStr);
                // A null reply is not parsed, and a reply that parses to null shows no dialog.
                UpgradeInfo info = respStr == null ? null : UpgradeParser.parse(respStr);
                // An offered versionCode of 12 against an installed 11 shows the dialog; 11 or
                // less does nothing.
                if (info != null && AppUtils.hasNewVersion(activity, info)) {
                    AppUtils.handleUpgrade(activity, info, false);
                }
            }
        }.execute();
    }

    /** 启动下载服务，下载新版本的 apk（调用方都传 false，此标志未用） */
    public static void startDownApkService(Context context, Software software, boolean flag) {
        Intent intent = new Intent(context, TxNetworkService.class);
        intent.putExtra(TxNetworkService.EXTRA_URL, software.getUrl());
        context.startService(intent);
    }

    /** 去应用市场给本应用评分 */
    public static void asWeScore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start the market page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
