package com.lormedex.wifishare.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormedex.wifishare.utils.SharedUtil;

/**
 * Settings of this version's hotspot screens.
 */
public class ApSettings {

	public static boolean shouldShowNavigation(Context context) {
		return SharedUtil.isShowGuide(context);
	}

	private SharedPreferences prefs;

	public static ApSettings getInstance(Context context) {
		ApSettings settings = new ApSettings();
		settings.prefs = context.getSharedPreferences("ap_settings", Context.MODE_PRIVATE);
		return settings;
	}

	/** The level of the last upgrade offered; 1 is a forced upgrade. */
	public int getUpgradeType() {
		return prefs.getInt("upgrade_type", 0);
	}

	public void setUpgradeType(int type) {
		prefs.edit().putInt("upgrade_type", type).apply();
	}
}
