/*
 * When the photo fragment's initial load task finishes, fills its adapter from the fragment's
 * group and child lists, redraws the list and dismisses the fragment's dialog. The result object
 * is ignored.
 */
package unnamed;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.interfaces.AsyncTaskCallback;

public class PhotoInitCallback implements AsyncTaskCallback {

	final PhotoFragment fragment;

	public PhotoInitCallback(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		PhotoFragment.getPhotoAdapter(fragment).initListData(PhotoFragment.getGroupList(fragment), PhotoFragment.getChildList(fragment));
		PhotoFragment.getPhotoAdapter(fragment).notifyDataSetChanged();
		fragment.disDialog();
	}

	@Override
	public void onProgress(int progress, Object item) {
	}

}
