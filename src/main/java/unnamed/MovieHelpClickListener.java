/*
 * Opens the video help screen on click. It builds an explicit intent from the movie fragment's
 * host activity and starts it through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lormedex.wifishare.activity.VideoHelpActivity;
import com.lormedex.wifishare.fragment.MovieFragment;

public class MovieHelpClickListener implements View.OnClickListener {

	final MovieFragment fragment;

	public MovieHelpClickListener(MovieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.mActivity, VideoHelpActivity.class);
		fragment.startActivity(intent);
	}

}
