/*
 * Callback for the Weibo post request on the share screen, logging at info level under the
 * screen's tag.
 */
package com.lormedex.wifishare.ui.activity;

import android.util.Log;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/** Either outcome of the Weibo status post only logs and clears sharing. */
class WeiboPostListener implements RequestListener {

	final ShareActivity activity;

	WeiboPostListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		// Concatenating with an empty string logs a null response as the text null.
		Log.i(ShareActivity.TAG, "" + response);
		activity.sharing = false;
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Log.i(ShareActivity.TAG, "sharing failed:" + e.getMessage());
		activity.sharing = false;
	}
}
