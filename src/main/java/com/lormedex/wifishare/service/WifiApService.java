/*
 * Enforces the hotspot settings in the background. onStartCommand arms or disarms closeTask for
 * the stored close time. checkTask runs at creation, on each hotspot state broadcast and every
 * five seconds while the hotspot is up. Each run shows or cancels the notification and counts
 * mobile bytes from the first run that saw the hotspot up. When a limit is set, it also broadcasts
 * the count and closes the hotspot once the count passes the limit.
 */
package com.lormedex.wifishare.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.util.ApSettings;
import com.lormedex.wifishare.util.WifiApChecker;

/**
 * Carries out the hotspot settings: closes the hotspot at the stored close time, watches the
 * traffic shared since the hotspot opened against the limit, and shows a notification while the
 * hotspot is up and the setting is on.
 */
public class WifiApService extends Service {

	public static final String ACTION_TIMER_START = "com.lormedex.wifishare.timer_start_wifiap";
	public static final String ACTION_DYNAMIC_FLOW = "com.lormedex.wifishare.dynamic_flow";
	/**
	 * Values other than 0 and 1 leave the timer as it is, unless the action is ACTION_TIMER_START.
	 */
	public static final String EXTRA_TIMER_COMMAND = "timer_command";
	/** Bytes shared since the hotspot opened, in the dynamic_flow broadcast. */
	public static final String EXTRA_FLOW = "flow";
	private static final int NOTIFY_ID = 1;
	private static final long CHECK_INTERVAL = 5000;

	private final Handler handler = new Handler();
	/**
	 * Byte count at the first run that saw the hotspot up; -1 means it has not been taken yet.
	 */
	private long startBytes = -1;

	private final Runnable closeTask = new Runnable() {
		@Override
		public void run() {
			ApSettings.setCloseTime(WifiApService.this, 0);
			WifiApChecker.getInstance(WifiApService.this).closeWifiAp();
		}
	};

	/** Runs on each hotspot state change and every few seconds while the hotspot is up. */
	private final Runnable checkTask = new Runnable() {
		@Override
		public void run() {
			// Dropping its own pending post keeps a single polling chain when a broadcast runs the
			// task between polls.
			handler.removeCallbacks(this);
			boolean enabled = WifiApChecker.getInstance(WifiApService.this).isApEnabled();
			showNotification(enabled && ApSettings.isNotifyEnabled(WifiApService.this));
			if (!enabled) {
				startBytes = -1;
				return;
			}
			long bytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
			if (startBytes < 0) {
				startBytes = bytes;
			}
			int limit = ApSettings.getFlowLimit(WifiApService.this);
			if (limit > 0) {
				long flow = bytes - startBytes;
				sendBroadcast(new Intent(ACTION_DYNAMIC_FLOW).putExtra(EXTRA_FLOW, flow));
				// The long multiply keeps large limits from overflowing int; with limit 10 the
				// hotspot closes once more than 10485760 bytes have passed.
				if (flow > limit * 1024L * 1024L) {
					WifiApChecker.getInstance(WifiApService.this).closeWifiAp();
					// No poll is posted here; the next run comes from a hotspot state broadcast.
					return;
				}
			}
			handler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	private final BroadcastReceiver apReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			checkTask.run();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(apReceiver, new IntentFilter(WifiManager.WIFI_AP_STATE_CHANGED_ACTION));
		checkTask.run();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as after a sticky restart, reads as -1 and leaves the timer alone.
		int command = intent == null ? -1 : intent.getIntExtra(EXTRA_TIMER_COMMAND, -1);
		if (command == 0 || (intent != null && ACTION_TIMER_START.equals(intent.getAction()))) {
			handler.removeCallbacks(closeTask);
			long delay = ApSettings.getCloseTime(this) - System.currentTimeMillis();
			// No close time (0) or a time already past gives delay <= 0 and arms nothing; a close
			// time 60000 ms ahead closes the hotspot in one minute.
			if (delay > 0) {
				handler.postDelayed(closeTask, delay);
			}
		} else if (command == 1) {
			handler.removeCallbacks(closeTask);
		}
		return START_STICKY;
	}

	private void showNotification(boolean show) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (!show) {
			manager.cancel(NOTIFY_ID);
			return;
		}
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.ap_notify_text))
				.setOngoing(true)
				.getNotification();
		manager.notify(NOTIFY_ID, notification);
	}

	@Override
	public void onDestroy() {
		// A null token removes both tasks, so neither runs after the service ends.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(apReceiver);
		showNotification(false);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
