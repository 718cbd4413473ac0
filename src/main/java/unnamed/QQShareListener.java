/*
 * Adapts the share SDK's callbacks to a handler. Each result is posted as what 2 with the outcome
 * in arg1, so the handler deals with it on its own thread.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.lormedex.wifishare.activity.ShareActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Hands QQ's answer to the share screen's handler as success (1), failure (2) or cancel (3). */
public class QQShareListener implements IUiListener {

	final Handler handler;

	/**
	 * Takes the handler that the share activity exposes, so results go back to that screen.
	 */
	public QQShareListener(ShareActivity activity) {
		this(ShareActivity.getHandler(activity));
	}

	public QQShareListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onComplete(Object response) {
		handler.obtainMessage(2, 1, 0).sendToTarget();
	}

	@Override
	public void onError(UiError error) {
		// Only errors are logged, and the error text is used nowhere else.
		Log.i("QQShareListener", "qq share failed: " + error.errorMessage);
		handler.obtainMessage(2, 2, 0).sendToTarget();
	}

	@Override
	public void onCancel() {
		handler.obtainMessage(2, 3, 0).sendToTarget();
	}
}
