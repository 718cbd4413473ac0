package com.lormedex.wifishare.api.feedback;

import android.content.Context;

import com.lormedex.wifishare.handler.FeedbackHandler;

/**
 * Sends feedback; the same job as FeedbackHandler, under this version's names.
 */
public class FeedbackSubmitter extends FeedbackHandler {

	public FeedbackSubmitter(Context context) {
		super(context);
	}

	public void setCallback(OnDataRetrieveListener callback) {
		setOnDataRetrieveListener(callback);
	}

	public void submit(String content, String contact) {
		startNetWork(content, contact);
	}
}
