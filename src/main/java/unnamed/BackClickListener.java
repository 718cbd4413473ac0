/*
 * Click handler that finishes the video player activity it was built with, so the back button
 * closes the player.
 */
package unnamed;

import android.view.View;

import com.lormedex.wifishare.activity.VideoPlayerActivityTo;

public class BackClickListener implements View.OnClickListener {

	final VideoPlayerActivityTo activity;

	public BackClickListener(VideoPlayerActivityTo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
