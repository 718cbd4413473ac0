package com.lormedex.wifishare.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.lormedex.wifishare.util.ApSettings;

/**
 * Shows the time left until the hotspot closes; TimeUpdateTask sends it a message each minute.
 */
public class SettingApHandler extends Handler {

	final SettingApActivity activity;

	public SettingApHandler(SettingApActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateTimeText(ApSettings.getCloseTime(activity) - System.currentTimeMillis());
	}
}
