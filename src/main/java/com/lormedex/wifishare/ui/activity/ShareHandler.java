package com.lormedex.wifishare.ui.activity;

import unnamed.ShareMessageHandler;

/** The program's share messages, with this screen's notification. */
class ShareHandler extends ShareMessageHandler {

	ShareHandler(ShareActivity activity) {
		super(activity);
	}

	@Override
	protected void showResult(String text) {
		((ShareActivity) activity).showNotification(NOTIFICATION_TIME, text);
	}
}
