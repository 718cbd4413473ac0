/*
 * Handler the video player posts to when its controller shows or hides: what 1 makes the lock and
 * back buttons visible, and any other what hides both with GONE.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lormedex.wifishare.activity.VideoPlayerActivityTo;

/**
 * 控制器显示（消息 1）或隐藏（消息 0）时，锁定和返回按钮随之显隐
 */
public class ControllerHandler extends Handler {

	final VideoPlayerActivityTo activity;

	public ControllerHandler(VideoPlayerActivityTo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int visibility = msg.what == 1 ? View.VISIBLE : View.GONE;
		VideoPlayerActivityTo.getLockButton(activity).setVisibility(visibility);
		VideoPlayerActivityTo.getBackButton(activity).setVisibility(visibility);
	}

}
