package com.lormedex.wifishare.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1792 ends the splash: it opens the main screen (the splash then finishes).
 */
public class WelcomeHandler extends Handler {

	private final WelcomeActivity activity;

	public WelcomeHandler(WelcomeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1792 && !activity.isFinishing()) {
			activity.goToMain();
		}
	}
}
