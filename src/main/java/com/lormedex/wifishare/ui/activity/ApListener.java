package com.lormedex.wifishare.ui.activity;

import android.net.wifi.WifiManager;

import com.lormedex.wifishare.data.ap.ApStateObserver;
import com.lormedex.wifishare.model.DeviceInfo;

import java.util.ArrayList;

/**
 * Hands the connected devices to MainHandler (message 2), with whether the hotspot is up in arg1.
 */
public class ApListener implements ApStateObserver.Listener {

	private final MainActivity activity;

	public ApListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDevicesChanged(ArrayList<DeviceInfo> devices) {
		int state = ApStateObserver.getInstance(activity).getApState();
		int enabled = state == WifiManager.WIFI_AP_STATE_ENABLED ? 1 : 0;
		activity.handler.obtainMessage(MainHandler.MSG_DEVICES, enabled, 0, devices).sendToTarget();
	}
}
