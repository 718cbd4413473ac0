/*
 * Loads the hotspot names from a UTF-8 properties asset once per process and answers lookups by
 * key. If the asset can't be read, the failure is only logged and the table stays empty, so every
 * lookup returns null.
 */
package com.lormedex.wifishare.data.name;

import android.content.Context;

import com.lormedex.wifishare.util.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 随机热点名称：assets/ap_names.properties 中按编号（1-74）存放的名称
 */
public class ApNameProvider {

	private static final String tag = ApNameProvider.class.getSimpleName();
	private static ApNameProvider instance;

	private final Properties names = new Properties();

	private ApNameProvider(Context context) {
		try {
			// The UTF-8 reader matters because Properties.load on a raw byte stream assumes
			// ISO-8859-1.
			InputStreamReader reader = new InputStreamReader(
					context.getAssets().open("ap_names.properties"), "UTF-8");
			names.load(reader);
			reader.close();
		} catch (IOException e) {
			Logger.d(tag, "load names: " + e);
		}
	}

	public static synchronized ApNameProvider getInstance(Context context) {
		if (instance == null) {
			instance = new ApNameProvider(context.getApplicationContext());
		}
		return instance;
	}

	/** 编号对应的名称，没有时为 null */
	public String getName(String key) {
		return names.getProperty(key);
	}
}
