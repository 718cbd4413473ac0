package com.lormedex.wifishare.ui.activity;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lormedex.wifishare.R;

import java.util.ArrayList;

/**
 * Shows the hotspot's state on the main screen: message 1 (state in arg1) sets the button, the
 * locked fields and the share layout; message 2 (devices in obj, hotspot up in arg1) keeps the
 * connected devices and runs the radar.
 */
public class MainHandler extends Handler {

	static final int MSG_AP_STATE = 1;
	static final int MSG_DEVICES = 2;

	private final MainActivity activity;

	public MainHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_AP_STATE) {
			if (msg.arg1 == WifiManager.WIFI_AP_STATE_ENABLED) {
				activity.apRunning = true;
			} else if (msg.arg1 == WifiManager.WIFI_AP_STATE_DISABLED
					|| msg.arg1 == WifiManager.WIFI_AP_STATE_FAILED) {
				activity.apRunning = false;
				if (activity.sharePopup != null) {
					activity.sharePopup.dismiss();
				}
			} else {
				return;
			}
			activity.wifiButton.setText(activity.apRunning ? R.string.main_ap_close : R.string.main_ap_open);
			// While the hotspot runs both fields are locked; an open hotspot has no password.
			activity.apNameEdit.setEnabled(!activity.apRunning);
			activity.apPwdEdit.setEnabled(!activity.apRunning && !activity.openApEnabled);
			int locked = activity.apRunning ? View.VISIBLE : View.GONE;
			activity.apNameNoeditImg.setVisibility(locked);
			activity.apPwdNoeditImg.setVisibility(locked);
			activity.shareLayout.setVisibility(locked);
		} else if (msg.what == MSG_DEVICES) {
			ArrayList devices = (ArrayList) msg.obj;
			activity.connectedDevices = devices;
			if (msg.arg1 == 0) {
				activity.radarView.setDeviceList(devices);
				activity.radarView.setIdle();
			} else if (devices.isEmpty()) {
				activity.radarView.startScan();
			} else {
				activity.radarView.setDeviceList(devices);
			}
		}
	}
}
