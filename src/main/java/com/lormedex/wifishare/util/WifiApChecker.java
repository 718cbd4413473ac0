/*
 * Keeps one instance per application context and wraps WifiManager's hotspot calls so that a
 * failure comes back as false or null, never as an exception: invoke logs and returns null, and
 * boolean results are tested with Boolean.TRUE.equals.
 */
package com.lormedex.wifishare.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * 热点开关：WifiManager 的热点方法是隐藏的，通过反射调用。
 * 旧系统有 setWifiApEnabled，新系统改为 startSoftAp / stopSoftAp。
 */
public class WifiApChecker {

	private static final String tag = WifiApChecker.class.getSimpleName();
	private static WifiApChecker instance;

	private final Context context;
	public WifiManager wifiManager;

	private WifiApChecker(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public static synchronized WifiApChecker getInstance(Context context) {
		// 按应用上下文保存，换了应用实例就重新取 WifiManager
		if (instance == null || instance.context != context.getApplicationContext()) {
			// Only the application context is stored, so the instance holds no activity.
			instance = new WifiApChecker(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isWifiApEnabled() {
		Object enabled = invoke("isWifiApEnabled", new Class[0]);
		// A null from a failed call reads as disabled.
		return Boolean.TRUE.equals(enabled);
	}

	public boolean isApEnabled() {
		return isWifiApEnabled();
	}

	/** 当前热点的配置，取不到时为 null */
	public WifiConfiguration getWifiApConfiguration() {
		return (WifiConfiguration) invoke("getWifiApConfiguration", new Class[0]);
	}

	/**
	 * 开启热点
	 * @param open 为 true 时是无密码的开放热点
	 */
	public boolean openWifiAp(String name, String pwd, boolean open) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = name;
		config.preSharedKey = pwd;
		config.allowedKeyManagement.set(open ? WifiConfiguration.KeyMgmt.NONE
				: WifiConfiguration.KeyMgmt.WPA_PSK);
		return switchAp(config, true);
	}

	public boolean closeWifiAp() {
		// Closing passes a null configuration to setWifiApEnabled; stopSoftAp takes none.
		return switchAp(null, false);
	}

	private boolean switchAp(WifiConfiguration config, boolean enabled) {
		Class[] types = { WifiConfiguration.class, boolean.class };
		// When setWifiApEnabled exists, its failure returns false and startSoftAp is not tried.
		if (hasMethod("setWifiApEnabled", types)) {
			return Boolean.TRUE.equals(invoke("setWifiApEnabled", types, config, enabled));
		}
		Object done = enabled
				? invoke("startSoftAp", new Class[] { WifiConfiguration.class }, config)
				: invoke("stopSoftAp", new Class[0]);
		return Boolean.TRUE.equals(done);
	}

	private boolean hasMethod(String name, Class[] types) {
		try {
			// getMethod finds public methods only, inherited ones included.
			wifiManager.getClass().getMethod(name, types);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	/** 反射调用 WifiManager 的方法，失败时记日志并返回 null */
	private Object invoke(String name, Class[] types, Object... args) {
		try {
			Method method = wifiManager.getClass().getMethod(name, types);
			method.setAccessible(true);
			return method.invoke(wifiManager, args);
		} catch (Exception e) {
			Logger.d(tag, name + " failed: " + e);
			return null;
		}
	}
}
