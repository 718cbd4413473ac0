/*
 * Receives the outcome of a feedback send for the feedback screen. It dismisses the progress
 * dialog if one is still held, toasts success or failure, and finishes the screen only on success,
 * so a failed send leaves the typed text in place.
 */
package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.FeedbackActivity;
import com.lormedex.wifishare.handler.FeedbackHandler;

public class FeedbackResultListener implements FeedbackHandler.OnDataRetrieveListener {

	final FeedbackActivity activity;

	public FeedbackResultListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataRetrieve(boolean success) {
		// 页面已关闭时 onDestroy 已置空对话框
		ProgressDialog dialog = FeedbackActivity.getProgressDialog(activity);
		if (dialog != null) {
			dialog.dismiss();
		}
		Toast.makeText(activity, success ? R.string.feedback_success : R.string.feedback_fail, Toast.LENGTH_SHORT).show();
		if (success) {
			activity.finish();
		}
	}

}
