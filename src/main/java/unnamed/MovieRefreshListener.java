/*
 * On pull-to-refresh, resets the movie fragment's view and then asks it to fetch the video list
 * again; this listener never calls onRefreshComplete itself.
 */
package unnamed;

import android.widget.ScrollView;

import com.lormedex.widget.custom.PullToRefreshBase;
import com.lormedex.wifishare.fragment.MovieFragment;

public class MovieRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final MovieFragment fragment;

	public MovieRefreshListener(MovieFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.resettingView();
		fragment.freshVideoList();
	}

}
