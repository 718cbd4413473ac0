package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Stand-in for WeChat's SDK: the calls the app makes on the WeChat client (see WXAPIFactory). */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
