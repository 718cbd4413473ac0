package com.tencent.tauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import sdkstubs.ClientApp;

/**
 * Stand-in for QQ's SDK. The QQ client is the app com.tencent.mobileqq on the phone: a share goes
 * to it by Intent, and it answers with a broadcast whose extras say how the share ended
 * ("cancel", else "ret" 0 for done or an error code with "msg").
 */
public class Tencent {

	private static final String CLIENT = "com.tencent.mobileqq";
	private static final String ACTION_ANSWER = "com.tencent.tauth.ANSWER";

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(final Activity activity, Bundle params, final IUiListener listener) {
		Intent request = new Intent("com.tencent.tauth.SHARE").setPackage(CLIENT).putExtras(params)
				.putExtra("appid", appId).putExtra("package", activity.getPackageName());
		if (!ClientApp.installed(activity, CLIENT) || !ClientApp.start(activity, request)) {
			listener.onError(new UiError(-1, "QQ is not installed"));
			return;
		}
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent answer) {
				activity.unregisterReceiver(this);
				int ret = answer.getIntExtra("ret", 0);
				if (answer.getBooleanExtra("cancel", false)) {
					listener.onCancel();
				} else if (ret == 0) {
					listener.onComplete(answer.getExtras());
				} else {
					listener.onError(new UiError(ret, answer.getStringExtra("msg")));
				}
			}
		}, new IntentFilter(ACTION_ANSWER));
	}
}
