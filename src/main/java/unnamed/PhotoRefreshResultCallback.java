package unnamed;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.interfaces.AsyncTaskCallback;

import java.util.List;

public class PhotoRefreshResultCallback implements AsyncTaskCallback {

	final PhotoFragment fragment;
	final List list;
	final List list1;

	public PhotoRefreshResultCallback(PhotoFragment fragment, List list, List list1) {
		this.fragment = fragment;
		this.list = list;
		this.list1 = list1;
	}

	@Override
	public void onResult(Object result) {
		PhotoFragment.getGroupList(fragment).clear();
		PhotoFragment.getChildList(fragment).clear();
		PhotoFragment.getGroupList(fragment).addAll(list);
		PhotoFragment.getChildList(fragment).addAll(list1);

		PhotoFragment.getPhotoAdapter(fragment).refreshListData(PhotoFragment.getGroupList(fragment), PhotoFragment.getChildList(fragment));
		PhotoFragment.getPhotoAdapter(fragment).notifyDataSetChanged();
		PhotoFragment.getRefreshListView(fragment).onRefreshComplete();
	}

	@Override
	public void onProgress(int progress, Object item) {
	}

}
