package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Stand-in for Weibo's SDK: ids for shared objects. */
public final class Utility {

	private Utility() {
	}

	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
