/*
 * Keeps one process-wide record of the hotspot state and of the devices the ARP table lists as
 * connected. Registering for the sticky hotspot-state broadcast in the constructor yields the
 * current state at once. Each later broadcast updates the state and calls run. run rereads the
 * table and hands the new list to the listener. While the hotspot is enabled, run reposts itself
 * every 5 seconds, so polling stops by itself once the state leaves enabled.
 */
package com.lormedex.wifishare.data.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.lormedex.wifishare.model.DeviceInfo;
import com.lormedex.wifishare.util.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 记录热点状态和已连接的设备。设备来自 ARP 表，热点开着时每 5 秒重读一次。
 */
public class ApStateObserver extends BroadcastReceiver implements Runnable {

	/** 已连接设备的回调，在主线程调用，热点状态每次变化后也调用；状态见 getApState() */
	public interface Listener {
		void onDevicesChanged(ArrayList<DeviceInfo> devices);
	}

	private static final String tag = ApStateObserver.class.getSimpleName();
	/** ARP 表文件，测试可指向自己写的文件 */
	public static String arpFile = "/proc/net/arp";
	private static ApStateObserver instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Listener listener;
	private int apState = WifiManager.WIFI_AP_STATE_DISABLED;
	private ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();

	private ApStateObserver(Context context) {
		this.context = context;
		// 热点状态广播是粘性的：注册时即可取得当前状态
		Intent sticky = context.registerReceiver(this, new IntentFilter(WifiManager.WIFI_AP_STATE_CHANGED_ACTION));
		if (sticky != null) {
			apState = sticky.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, apState);
		}
	}

	public static synchronized ApStateObserver getInstance(Context context) {
		// 按应用上下文保存，换了应用实例就重新注册
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ApStateObserver(context.getApplicationContext());
		}
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public int getApState() {
		return apState;
	}

	/** 现在连在热点上的设备（重读 ARP 表） */
	public ArrayList<DeviceInfo> getConnectedDevices() {
		// Calling run here also notifies the listener and restarts the 5-second timer.
		run();
		return devices;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra counts as disabled, which stops polling.
		apState = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_DISABLED);
		run();
	}

	/** 重读设备并通知；热点开着时 5 秒后再读 */
	@Override
	public void run() {
		// Removing any pending post first keeps a single poll queued, however often run is called.
		handler.removeCallbacks(this);
		boolean enabled = apState == WifiManager.WIFI_AP_STATE_ENABLED;
		// A fresh list is built on each pass, so a list handed to the listener earlier is not
		// altered by later reads.
		devices = enabled ? readArp(arpFile) : new ArrayList<DeviceInfo>();
		if (listener != null) {
			listener.onDevicesChanged(devices);
		}
		if (enabled) {
			handler.postDelayed(this, 5000);
		}
	}

	/**
	 * 读 ARP 表：跳过表头，只取完整的条目（Flags 含 0x2）。
	 * 每行：IP address, HW type, Flags, HW address, Mask, Device
	 */
	static ArrayList<DeviceInfo> readArp(String path) {
		ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			// The first line is the column header and is read only to skip it.
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length >= 4 && (Integer.decode(fields[2]) & 2) != 0) {
					list.add(new DeviceInfo(null, null, fields[0], fields[3]));
				}
			}
			reader.close();
		} catch (IOException e) {
			Logger.d(tag, "readArp: " + e);
		}
		return list;
	}
}
