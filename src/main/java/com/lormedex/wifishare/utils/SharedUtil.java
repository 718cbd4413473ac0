/*
 * Keeps two flags in one app-private preference file: whether the first-run guide should show and
 * whether the home-screen shortcut has been made. Writes use apply(), so they are saved in the
 * background without blocking the caller.
 */
package com.lormedex.wifishare.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置：是否显示新手向导
 */
public class SharedUtil {
    private static final String PREFS = "lormedex_wifishare";
    private static final String KEY_SHOW_GUIDE = "show_guide";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 是否显示新手向导，首次启动为 true */
    public static boolean isShowGuide(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_GUIDE, true);
    }

    public static void setShowGuide(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_GUIDE, show).apply();
    }

    /** 桌面快捷方式是否已创建 */
    public static boolean isShortcutCreated(Context context) {
        // Defaults to false, so on a fresh install ShortcutUtil goes ahead and makes the shortcut.
        return prefs(context).getBoolean("shortcut_created", false);
    }

    public static void setShortcutCreated(Context context) {
        prefs(context).edit().putBoolean("shortcut_created", true).apply();
    }
}
