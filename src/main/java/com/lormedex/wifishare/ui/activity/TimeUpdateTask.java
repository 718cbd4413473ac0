package com.lormedex.wifishare.ui.activity;

import android.text.format.DateUtils;

/**
 * Runs on its own thread while the settings screen lives: each minute the screen is resumed it
 * asks SettingApHandler to refresh the time left; while paused it waits on the screen's lock.
 */
public class TimeUpdateTask implements Runnable {

	final SettingApActivity activity;

	public TimeUpdateTask(SettingApActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.lock) {
			while (activity.running) {
				try {
					if (activity.resumed) {
						activity.handler.sendEmptyMessage(0);
						activity.lock.wait(DateUtils.MINUTE_IN_MILLIS);
					} else {
						activity.lock.wait();
					}
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
