package com.lormedex.wifishare.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;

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

    /** 去应用市场给本应用评分 */
    public static void asWeScore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
