package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for Weibo's SDK: a web page to share. */
public class WebpageObject {

	public String identify;
	public String title;
	public String description;
	public String defaultText;
	public String actionUrl;
	public Bitmap thumb;

	public void setThumbImage(Bitmap thumb) {
		this.thumb = thumb;
	}
}
