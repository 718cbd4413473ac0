package com.tencent.mm.sdk.openapi;

/** Stand-in for WeChat's SDK: what a share shows in WeChat. */
public class WXMediaMessage {

	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
