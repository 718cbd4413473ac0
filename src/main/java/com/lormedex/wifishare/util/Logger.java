package com.lormedex.wifishare.util;

import android.content.Context;

import com.lormedex.wifishare.utils.LogUtils;

/**
 * This version's name for utils.LogUtils; each call hands on to it.
 */
public class Logger {

	public static void d(String tag, String msg) {
		LogUtils.LOGV(tag, msg);
	}

	public static void debug(String tag, String msg) {
		LogUtils.LOGI(tag, msg);
	}

	public static void log(Context context, String msg) {
		LogUtils.putLog(context, msg);
	}
}
