package com.lormedex.wifishare.util;

import android.content.Context;

import com.lormedex.wifishare.utils.LormedexApUtil;

/**
 * App helpers of this version; each hands on to utils.LormedexApUtil.
 */
public class AppUtils {

	public static String getVersionName(Context context) {
		return LormedexApUtil.getAppVersionName(context);
	}

	public static void rateApp(Context context) {
		LormedexApUtil.asWeScore(context);
	}
}
