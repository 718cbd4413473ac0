package com.share.weibo.open.api;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.AccessTokenKeeper;

/** Stand-in: the other version's name for the Weibo token keeper; hands on to AccessTokenKeeper. */
public final class TokenStore {

	private TokenStore() {
	}

	public static Oauth2AccessToken readToken(Context context) {
		return AccessTokenKeeper.readAccessToken(context);
	}

	public static void writeToken(Context context, Oauth2AccessToken token) {
		AccessTokenKeeper.writeAccessToken(context, token);
	}
}
