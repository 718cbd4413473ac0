/*
 * Toggles the video player's lock on each tap. It swaps the lock icon, shows a locked or unlocked
 * message, and has HideHandler clear that message one second later.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.VideoPlayerActivityTo;

public class LockClickListener implements View.OnClickListener {

	final VideoPlayerActivityTo activity;

	public LockClickListener(VideoPlayerActivityTo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// setLocked returns the new state, and that state picks both the icon and the message.
		boolean locked = VideoPlayerActivityTo.setLocked(activity, !VideoPlayerActivityTo.isLocked(activity));
		VideoPlayerActivityTo.getLockButton(activity).setImageResource(locked ? R.mipmap.video_lock : R.mipmap.video_unlock);
		VideoPlayerActivityTo.displayOverlayInfo(activity, activity.getString(locked ? R.string.player_locked : R.string.player_unlocked));
		VideoPlayerActivityTo.getHideHandler(activity).sendEmptyMessageDelayed(0, 1000);
	}

}
