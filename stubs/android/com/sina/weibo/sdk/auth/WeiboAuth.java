package com.sina.weibo.sdk.auth;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for Weibo's sign-in: the service is not here, and sign-in says so. */
public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("Weibo sign-in is not available here"));
	}
}
