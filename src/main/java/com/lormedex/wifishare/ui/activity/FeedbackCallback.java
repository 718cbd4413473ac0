package com.lormedex.wifishare.ui.activity;

import android.widget.Toast;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.handler.FeedbackHandler;

/**
 * Ends the submission: the dialog goes; success thanks the user and closes the screen, failure
 * says so and keeps the text.
 */
public class FeedbackCallback implements FeedbackHandler.OnDataRetrieveListener {

	private final FeedbackActivity activity;

	public FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataRetrieve(boolean success) {
		// onDestroy clears the dialog if the screen closed first.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, success ? R.string.feedback_success : R.string.feedback_fail, Toast.LENGTH_SHORT).show();
		if (success) {
			activity.finish();
		}
	}
}
