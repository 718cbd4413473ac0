package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/** Stand-in for Weibo's SDK: a Weibo sign-in token and when it runs out. */
public class Oauth2AccessToken {

	public final String token;
	public final long expiresTime;

	public Oauth2AccessToken(String token, long expiresTime) {
		this.token = token;
		this.expiresTime = expiresTime;
	}

	/** Reads "access_token" and "expires_in" (seconds from now) as sign-in hands them over. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		String expiresIn = values.getString("expires_in", "0");
		return new Oauth2AccessToken(values.getString("access_token"),
				System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}
}
