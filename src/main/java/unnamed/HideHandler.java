/*
 * Handler the video player uses to hide its volume/brightness panel and its overlay text. A what
 * other than 0 is ignored, so the delayed 0 that LockClickListener sends clears both.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lormedex.wifishare.activity.VideoPlayerActivityTo;

/**
 * 消息 0：隐藏音量亮度调节视图和快进后退时间
 */
public class HideHandler extends Handler {

	final VideoPlayerActivityTo activity;

	public HideHandler(VideoPlayerActivityTo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			VideoPlayerActivityTo.getVolumeBrightnessOperation(activity).setVisibility(View.GONE);
			VideoPlayerActivityTo.getOverlayInfo(activity).setVisibility(View.GONE);
		}
	}

}
