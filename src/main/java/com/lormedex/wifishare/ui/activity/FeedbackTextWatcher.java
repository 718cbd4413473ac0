package com.lormedex.wifishare.ui.activity;

/**
 * The program's watcher, setting this screen's countExceeded instead.
 */
public class FeedbackTextWatcher extends unnamed.FeedbackTextWatcher {

	public FeedbackTextWatcher(FeedbackActivity activity) {
		super(activity);
	}

	@Override
	protected void setLimitReached(boolean limitReached) {
		((FeedbackActivity) activity).countExceeded = limitReached;
	}
}
