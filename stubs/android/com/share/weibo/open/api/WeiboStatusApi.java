package com.share.weibo.open.api;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;

/** Stand-in: the other version's name for Weibo's status API; hands on to StatusesAPI. */
public class WeiboStatusApi extends StatusesAPI {

	public WeiboStatusApi(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void postStatus(String content, String lat, String lon, RequestListener listener) {
		update(content, lat, lon, listener);
	}
}
