/*
 * After a photo sync task finishes, passes the fragment's group and child lists to the adapter's
 * syncListData and redraws the list. The result and progress reports are ignored.
 */
package unnamed;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.interfaces.AsyncTaskCallback;

public class PhotoSyncCallback implements AsyncTaskCallback {

	final PhotoFragment fragment;

	public PhotoSyncCallback(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		PhotoFragment.getPhotoAdapter(fragment).syncListData(PhotoFragment.getGroupList(fragment), PhotoFragment.getChildList(fragment));
		PhotoFragment.getPhotoAdapter(fragment).notifyDataSetChanged();
	}

	@Override
	public void onProgress(int progress, Object item) {
	}

}
