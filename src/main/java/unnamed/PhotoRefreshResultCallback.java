/*
 * Applies refreshed photo data when the background task finishes. The fragment's group and child
 * lists are replaced in place with the lists captured at construction, then the adapter is
 * refreshed and redrawn and the list's refresh indicator is stopped.
 */
package unnamed;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.interfaces.AsyncTaskCallback;

import java.util.List;

public class PhotoRefreshResultCallback implements AsyncTaskCallback {

	final PhotoFragment fragment;
	final List groupList;
	final List childList;

	public PhotoRefreshResultCallback(PhotoFragment fragment, List groupList, List childList) {
		this.fragment = fragment;
		this.groupList = groupList;
		this.childList = childList;
	}

	@Override
	public void onResult(Object result) {
		// Clearing and refilling keeps the same list objects the fragment holds, so the fragment's
		// references to them stay current.
		PhotoFragment.getGroupList(fragment).clear();
		PhotoFragment.getChildList(fragment).clear();
		PhotoFragment.getGroupList(fragment).addAll(groupList);
		PhotoFragment.getChildList(fragment).addAll(childList);

		PhotoFragment.getPhotoAdapter(fragment).refreshListData(PhotoFragment.getGroupList(fragment), PhotoFragment.getChildList(fragment));
		PhotoFragment.getPhotoAdapter(fragment).notifyDataSetChanged();
		PhotoFragment.getRefreshListView(fragment).onRefreshComplete();
	}

	@Override
	public void onProgress(int progress, Object item) {
	}

}
