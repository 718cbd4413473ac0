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

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ap_settings", Context.MODE_PRIVATE);
	}

	/** When the hotspot closes (ms since epoch); 0 means no close time. */
	public static long getCloseTime(Context context) {
		return prefs(context).getLong("close_time", 0);
	}

	public static void setCloseTime(Context context, long time) {
		prefs(context).edit().putLong("close_time", time).apply();
	}

	/** Traffic limit in M; 0 means none. */
	public static int getFlowLimit(Context context) {
		return prefs(context).getInt("flow_limit", 0);
	}

	/** 0 turns the limit off and keeps the last saved one. */
	public static void setFlowLimit(Context context, int limit) {
		SharedPreferences.Editor editor = prefs(context).edit().putInt("flow_limit", limit);
		if (limit > 0) {
			editor.putInt("saved_flow_limit", limit);
		}
		editor.apply();
	}

	/** The last limit saved, to prefill the field. */
	public static int getSavedFlowLimit(Context context) {
		return prefs(context).getInt("saved_flow_limit", 0);
	}

	/** Whether a notification shows while the hotspot is up. */
	public static boolean isNotifyEnabled(Context context) {
		return prefs(context).getBoolean("notify_enabled", false);
	}

	public static void setNotifyEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("notify_enabled", enabled).apply();
	}
}
