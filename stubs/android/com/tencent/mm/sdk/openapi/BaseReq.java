package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Stand-in for WeChat's SDK: a request to the WeChat client, written into the Intent it gets. */
public abstract class BaseReq {

	public String transaction;

	abstract void writeTo(Intent intent);
}
