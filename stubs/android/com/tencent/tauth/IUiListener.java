package com.tencent.tauth;

/** Stand-in for QQ's SDK: hears how a request to the QQ client ended. */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
