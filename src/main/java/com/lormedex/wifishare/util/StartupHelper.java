/*
 * Runs the launch screen's startup work, which is only ShortcutUtil's shortcut step.
 */
package com.lormedex.wifishare.util;

import android.app.Activity;

import com.lormedex.wifishare.utils.ShortcutUtil;

/**
 * 启动页的启动工作，与程序的欢迎页共用 ShortcutUtil
 */
public class StartupHelper {

	public static void init(Activity activity) {
		ShortcutUtil.shortcut(activity);
	}
}
