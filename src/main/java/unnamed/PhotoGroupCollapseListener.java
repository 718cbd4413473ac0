/*
 * Logs a debug line under the photo fragment's log tag each time a group in the expandable list
 * collapses; nothing else changes.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.utils.LogUtils;

public class PhotoGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final PhotoFragment fragment;

	public PhotoGroupCollapseListener(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		LogUtils.LOGD(PhotoFragment.getLogTag(), "==onGroupCollapse==");
	}

}
