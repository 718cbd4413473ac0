/*
 * Plays a tapped movie list entry by starting the video player with an HTTP address built from the
 * fragment's server IP, its port and the video's path.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lormedex.wifishare.activity.VideoPlayerActivityTo;
import com.lormedex.wifishare.fragment.MovieFragment;
import com.lormedex.wifishare.infos.VideoInfo;

public class MovieItemClickListener implements AdapterView.OnItemClickListener {

	final MovieFragment fragment;

	public MovieItemClickListener(MovieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(fragment.mActivity, VideoPlayerActivityTo.class);
		// The position indexes the fragment's video list directly. For example, with port 8080 and
		// video path a/b.mp4 the path extra ends in :8080/a/b.mp4.
		intent.putExtra("path", "http://" + MovieFragment.getServerIp(fragment) + ":" + MovieFragment.getServerPort(fragment) + "/" + ((VideoInfo) MovieFragment.getVideoList(fragment).get(position)).getPath());
		fragment.startActivity(intent);
	}

}
