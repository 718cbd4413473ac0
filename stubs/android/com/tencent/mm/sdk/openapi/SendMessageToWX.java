package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Stand-in for WeChat's SDK: the request that shares a message to a chat or to Moments. */
public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		void writeTo(Intent intent) {
			intent.putExtra("_wxapi_scene", scene)
					.putExtra("_wxapi_title", message.title)
					.putExtra("_wxapi_description", message.description)
					.putExtra("_wxapi_thumb", message.thumbData)
					.putExtra("_wxapi_webpage_url", message.mediaObject.webpageUrl);
		}
	}
}
