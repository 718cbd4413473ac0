package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.ShareActivity;

/**
 * what = 2: arg1 1, 2 or 3 is a share's success, failure or cancel, shown as a toast and a
 * notification; any other arg1 is a string id shown as a toast. what = 3 takes the notification
 * (obj, arg1) away.
 */
public class ShareMessageHandler extends Handler {

	/** How long a share result stays in the notification bar. */
	protected static final long NOTIFICATION_TIME = 5000;

	protected final Activity activity;

	public ShareMessageHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			int textId = msg.arg1 == 1 ? R.string.share_completed : msg.arg1 == 2 ? R.string.share_failed
					: msg.arg1 == 3 ? R.string.share_canceled : msg.arg1;
			Toast.makeText(activity, textId, Toast.LENGTH_SHORT).show();
			if (textId != msg.arg1) {
				showResult(activity.getString(textId));
			}
			break;
		case 3:
			((NotificationManager) msg.obj).cancel(msg.arg1);
			break;
		default:
			break;
		}
	}

	protected void showResult(String text) {
		ShareActivity.displayNotification((ShareActivity) activity, NOTIFICATION_TIME, text);
	}
}
