package com.sina.weibo.sdk.exception;

/** Stand-in for Weibo's SDK: a failed Weibo sign-in or web API call. */
public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
