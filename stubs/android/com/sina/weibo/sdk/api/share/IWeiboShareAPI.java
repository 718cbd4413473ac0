package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/** Stand-in for Weibo's SDK: the calls the app makes on the Weibo client (see WeiboShareSDK). */
public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
