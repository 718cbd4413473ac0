package com.sina.weibo.sdk.api.share;

/** Stand-in for Weibo's SDK: the Weibo client's answer (0 done, 1 cancelled, 2 failed). */
public class BaseResponse {

	public final int errCode;

	BaseResponse(int errCode) {
		this.errCode = errCode;
	}
}
