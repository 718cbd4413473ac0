/*
 * Handles pull-to-refresh on the discovery scroll view by selecting the fragment's current channel
 * again and then ending the refresh indicator.
 */
package unnamed;

import android.widget.ScrollView;

import com.lormedex.widget.custom.PullToRefreshBase;
import com.lormedex.wifishare.fragment.DiscoveryFragment;

public class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final DiscoveryFragment fragment;

	public DiscoveryRefreshListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		DiscoveryFragment.selectChannel(fragment, DiscoveryFragment.getCurrentChannelId(fragment));
		// Completion is signalled at once, not when the channel's content finishes loading.
		refreshView.onRefreshComplete();
	}

}
