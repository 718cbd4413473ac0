package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for Weibo's SDK: hears how a Weibo web API call ended. */
public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
