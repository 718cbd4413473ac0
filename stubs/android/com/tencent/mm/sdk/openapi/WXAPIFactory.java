package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import sdkstubs.ClientApp;

/**
 * Stand-in for WeChat's SDK. The WeChat client is the app com.tencent.mm on the phone: a request
 * goes to it by Intent, and its answer comes back in the Intent that starts the app's entry screen.
 */
public final class WXAPIFactory {

	private static final String CLIENT = "com.tencent.mm";
	private static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	private static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			return ClientApp.installed(context, CLIENT);
		}

		/** The client takes share requests when it has a screen for them. */
		@Override
		public boolean isWXAppSupportAPI() {
			return context.getPackageManager().resolveActivity(new Intent(ACTION_SEND).setPackage(CLIENT), 0) != null;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent(ACTION_SEND).setPackage(CLIENT)
					.putExtra("_wxapi_appid", appId)
					.putExtra("_wxapi_package", context.getPackageName())
					.putExtra("_wxapi_transaction", req.transaction);
			req.writeTo(intent);
			return ClientApp.start(context, intent);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("_wxapi_errcode")) {
				return false;
			}
			handler.onResp(new BaseResp(intent.getIntExtra("_wxapi_errcode", 0),
					intent.getStringExtra("_wxapi_errstr")));
			return true;
		}
	}
}
