package com.lormedex.wifishare.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用工具类
 */
public class LormedexApUtil {

    /** 获取已安装的版本名称 */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 移动数据是否已连接 */
    public static boolean isMobileConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }
}
