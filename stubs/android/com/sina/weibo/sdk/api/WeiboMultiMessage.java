package com.sina.weibo.sdk.api;

/** Stand-in for Weibo's SDK: what a share shows in Weibo. */
public class WeiboMultiMessage {

	public WebpageObject mediaObject;
}
