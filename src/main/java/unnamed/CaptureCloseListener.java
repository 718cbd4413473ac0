/*
 * Closes the capture screen on click by calling finish on the activity given at construction.
 */
package unnamed;

import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

public class CaptureCloseListener implements View.OnClickListener {

	final CaptureActivity activity;

	public CaptureCloseListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
