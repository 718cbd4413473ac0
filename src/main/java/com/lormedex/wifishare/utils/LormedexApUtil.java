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
}
