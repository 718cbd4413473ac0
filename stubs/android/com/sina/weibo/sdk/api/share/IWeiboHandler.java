package com.sina.weibo.sdk.api.share;

/** Stand-in for Weibo's SDK: receives the Weibo client's answer. */
public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
