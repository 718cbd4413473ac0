package com.lormedex.wifishare.util;

import android.content.Context;

import com.lormedex.wifishare.utils.SharedUtil;

/**
 * Settings of this version's hotspot screens.
 */
public class ApSettings {

	public static boolean shouldShowNavigation(Context context) {
		return SharedUtil.isShowGuide(context);
	}
}
