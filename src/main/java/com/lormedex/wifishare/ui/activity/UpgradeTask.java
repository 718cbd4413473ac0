package com.lormedex.wifishare.ui.activity;

import com.lormedex.wifishare.net.http.HttpUtil;
import com.lormedex.wifishare.utils.LormedexApUtil;

/**
 * Asks the upgrade server off the main thread, then hands the answer to MoreActivity on the main
 * thread: (answer, 1), or (null, 2) when the request failed.
 */
public class UpgradeTask implements Runnable {

	private final MoreActivity activity;

	public UpgradeTask(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final String respStr = HttpUtil.get(LormedexApUtil.UPGRADE_URL);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The check is over; the next tap on the version row starts a new one.
				activity.upgrading = false;
				activity.onUpgradeResult(respStr, respStr != null ? 1 : 2);
			}
		});
	}
}
