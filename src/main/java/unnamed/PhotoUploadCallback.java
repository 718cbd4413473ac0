package unnamed;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.infos.PhotoInfo;
import com.lormedex.wifishare.interfaces.AsyncTaskCallback;

import java.util.List;

public class PhotoUploadCallback implements AsyncTaskCallback {

	final PhotoFragment fragment;
	final List list;

	public PhotoUploadCallback(PhotoFragment fragment, List list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void onResult(Object result) {
		List temp = (List) result;
		if (temp != null && temp.size() > 0) {
			PhotoFragment.getUploadDialog(fragment).uploadDone(PhotoFragment.getUploadedList(fragment).size(), PhotoFragment.getFailedList(fragment).size());
			fragment.syncPhotoData(2);

		} else {
			PhotoFragment.getFailedList(fragment).clear();
			PhotoFragment.getFailedList(fragment).addAll(list);
			PhotoFragment.getUploadDialog(fragment).upLoadFail();
		}
		PhotoFragment.setUploading(fragment, false);
	}

	@Override
	public void onProgress(int progress, Object item) {
		PhotoInfo photoInfo = (PhotoInfo) item;
		if (photoInfo.isUploadSuc() == 1) {
			PhotoFragment.getUploadedList(fragment).add(photoInfo);
		} else {
			PhotoFragment.getFailedList(fragment).add(photoInfo);
		}
		PhotoFragment.getUploadDialog(fragment).setUploadPro(progress);
	}

}
