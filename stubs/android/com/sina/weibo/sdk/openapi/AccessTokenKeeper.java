package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** Stand-in for Weibo's SDK: keeps the sign-in token in the app's preferences. */
public final class AccessTokenKeeper {

	private AccessTokenKeeper() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("weibo_token", Context.MODE_PRIVATE);
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = prefs(context);
		return new Oauth2AccessToken(prefs.getString("token", null), prefs.getLong("expires", 0));
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		prefs(context).edit().putString("token", token.token).putLong("expires", token.expiresTime).apply();
	}
}
