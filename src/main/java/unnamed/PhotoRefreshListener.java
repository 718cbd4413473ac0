/*
 * Starts a photo refresh through the fragment's refreshPhotos whenever the expandable list is
 * pulled to refresh.
 */
package unnamed;

import com.lormedex.widget.custom.RefreshExpandableListView;
import com.lormedex.wifishare.fragment.PhotoFragment;

public class PhotoRefreshListener implements RefreshExpandableListView.OnRefreshListener {

	final PhotoFragment fragment;

	public PhotoRefreshListener(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		PhotoFragment.refreshPhotos(fragment);
	}

}
