/*
 * Logs a debug line under the photo fragment's log tag each time a group in the expandable list
 * expands; nothing else changes.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.utils.LogUtils;

public class PhotoGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final PhotoFragment fragment;

	public PhotoGroupExpandListener(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		LogUtils.LOGD(PhotoFragment.getLogTag(), "==onGroupExpand==");
	}

}
