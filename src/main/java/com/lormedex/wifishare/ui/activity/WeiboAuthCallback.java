/*
 * Finishes Weibo sign-in for the share screen: a valid token is saved and used to build the status
 * client, which posts the content text, and the screen's request listener gets the result.
 */
package com.lormedex.wifishare.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.openapi.AccessTokenKeeper;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** After Weibo sign-in: keeps a valid token and posts the text; cancel leaves sharing false. */
class WeiboAuthCallback implements WeiboAuthListener {

	final ShareActivity activity;

	WeiboAuthCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		// An invalid session only shows a toast; the parsed token stays on the screen but is not
		// saved, and nothing is posted.
		if (activity.accessToken.isSessionValid()) {
			AccessTokenKeeper.writeAccessToken(activity, activity.accessToken);
			activity.weiboClient = new StatusesAPI(activity.accessToken);
			activity.weiboClient.update(activity.contentText.getText().toString(), null, null, activity.requestListener);
			activity.sharing = true;
		} else {
			Toast.makeText(activity, "Weibo sign-in failed", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
