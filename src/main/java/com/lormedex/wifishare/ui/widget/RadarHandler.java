package com.lormedex.wifishare.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 16 shows one more ring; after the last ring the scan starts again from none.
 */
public class RadarHandler extends Handler {

	private final RadarView view;

	public RadarHandler(RadarView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 16) {
			view.visibleRings = (view.visibleRings + view.ringStep) % (view.ringCount + 1);
			view.invalidate();
		}
	}
}
