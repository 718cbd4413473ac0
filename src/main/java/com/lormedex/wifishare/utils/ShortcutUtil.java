/*
 * Asks the launcher, by broadcast, to add a home-screen shortcut that reopens the calling
 * activity, then records the fact through SharedUtil so that later calls return early.
 */
package com.lormedex.wifishare.utils;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.wifishare.R;

/**
 * 桌面快捷方式
 */
public class ShortcutUtil {

    /** 创建打开当前界面的桌面快捷方式，只创建一次 */
    public static void shortcut(Activity activity) {
        if (SharedUtil.isShortcutCreated(activity)) {
            return;
        }
        // The target is the caller's own class, so the shortcut reopens whichever activity called
        // this.
        Intent launch = new Intent(activity, activity.getClass());
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        activity.sendBroadcast(shortcut);
        // The flag is set as soon as the broadcast is sent; no reply from the launcher is awaited.
        SharedUtil.setShortcutCreated(activity);
    }
}
