package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WebpageObject;

import sdkstubs.ClientApp;

/**
 * Stand-in for Weibo's SDK. The Weibo client is the app com.sina.weibo on the phone: a request
 * goes to it by Intent once the app is registered, and its answer comes back in the Intent that
 * starts the share screen again.
 */
public final class WeiboShareSDK {

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new Api(context, appKey);
	}

	private static class Api implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;
		private boolean registered;

		Api(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		@Override
		public boolean isWeiboAppInstalled() {
			return ClientApp.installed(context, "com.sina.weibo");
		}

		@Override
		public boolean registerApp() {
			registered = isWeiboAppInstalled();
			return registered;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
				return false;
			}
			handler.onResponse(new BaseResponse(intent.getIntExtra("_weibo_resp_errcode", 0)));
			return true;
		}

		@Override
		public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
			WebpageObject page = request.multiMessage.mediaObject;
			return registered && ClientApp.start(context, new Intent("com.sina.weibo.sdk.action.SHARE")
					.setPackage("com.sina.weibo")
					.putExtra("_weibo_appkey", appKey)
					.putExtra("_weibo_package", context.getPackageName())
					.putExtra("_weibo_transaction", request.transaction)
					.putExtra("_weibo_identify", page.identify)
					.putExtra("_weibo_title", page.title)
					.putExtra("_weibo_description", page.description)
					.putExtra("_weibo_text", page.defaultText)
					.putExtra("_weibo_url", page.actionUrl)
					.putExtra("_weibo_thumb", page.thumb));
		}
	}
}
