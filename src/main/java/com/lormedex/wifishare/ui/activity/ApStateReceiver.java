/*
 * Forwards each hotspot state broadcast to the main screen's handler as message 1 with the state
 * in arg1, so MainHandler updates the views on the main thread.
 */
package com.lormedex.wifishare.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Hands the hotspot's state change to MainHandler (message 1, the state in arg1).
 */
public class ApStateReceiver extends BroadcastReceiver {

	private final MainActivity activity;

	public ApStateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_AP_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// A broadcast without the state extra counts as disabled.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE,
					WifiManager.WIFI_AP_STATE_DISABLED);
			activity.handler.obtainMessage(MainHandler.MSG_AP_STATE, state, 0).sendToTarget();
		}
	}
}
