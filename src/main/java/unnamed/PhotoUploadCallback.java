/*
 * Tracks a photo upload for the fragment. Each progress report files the photo under the uploaded
 * or the failed list and moves the dialog's progress. The final result either reports both counts
 * and starts a data sync, or marks the whole batch as failed. The uploading flag is cleared in
 * both cases.
 */
package unnamed;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.infos.PhotoInfo;
import com.lormedex.wifishare.interfaces.AsyncTaskCallback;

import java.util.List;

public class PhotoUploadCallback implements AsyncTaskCallback {

	final PhotoFragment fragment;
	final List uploadList;

	public PhotoUploadCallback(PhotoFragment fragment, List uploadList) {
		this.fragment = fragment;
		this.uploadList = uploadList;
	}

	@Override
	public void onResult(Object result) {
		List resultList = (List) result;
		if (resultList != null && resultList.size() > 0) {
			PhotoFragment.getUploadDialog(fragment).uploadDone(PhotoFragment.getUploadedList(fragment).size(), PhotoFragment.getFailedList(fragment).size());
			fragment.syncPhotoData(2);

		} else {
			// A null or empty result discards the per-photo outcomes and lists the full upload
			// batch as failed.
			PhotoFragment.getFailedList(fragment).clear();
			PhotoFragment.getFailedList(fragment).addAll(uploadList);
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
