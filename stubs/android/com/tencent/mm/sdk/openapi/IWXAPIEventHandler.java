package com.tencent.mm.sdk.openapi;

/** Stand-in for WeChat's SDK: receives what the WeChat client sends back. */
public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
