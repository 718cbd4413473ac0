/*
 * Reads and writes string settings in the private preferences file lormedex_wifishare through one
 * eagerly built shared instance.
 */
package com.lormedex.wifishare.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存热点名称、密码等字符串设置
 */
public class PreferenceHelper {

	private static final String PREFS = "lormedex_wifishare";
	private static final PreferenceHelper instance = new PreferenceHelper();

	public static PreferenceHelper getInstance() {
		return instance;
	}

	/**
	 * The file is looked up from the given context on each call, so the helper keeps no context.
	 */
	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}
}
