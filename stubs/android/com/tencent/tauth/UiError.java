package com.tencent.tauth;

/** Stand-in for QQ's SDK: why a request to the QQ client failed. */
public class UiError {

	public final int errorCode;
	public final String errorMessage;

	UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
