/*
 * After every edit, tells the feedback screen whether the text is longer than the
 * feedback_max_count resource.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.FeedbackActivity;

public class FeedbackTextWatcher implements TextWatcher {

	protected final Activity activity;

	public FeedbackTextWatcher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The comparison is strict, so text exactly at the limit still counts as within it.
		setLimitReached(s.length() > activity.getResources().getInteger(R.integer.feedback_max_count));
	}

	/** 文字超过限制时置位，回到限制内时清除 */
	protected void setLimitReached(boolean limitReached) {
		// The cast requires that the watcher was built with a FeedbackActivity; a subclass can
		// override this method to report elsewhere.
		FeedbackActivity.setLimitReached((FeedbackActivity) activity, limitReached);
	}

}
