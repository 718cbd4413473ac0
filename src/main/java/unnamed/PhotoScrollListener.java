/*
 * Holds back the delayed photo list redraw while the list flings and queues it again when
 * scrolling stops, using the fragment's photo handler and flinging flag.
 */
package unnamed;

import android.widget.AbsListView;

import com.lormedex.wifishare.fragment.PhotoFragment;
import com.lormedex.wifishare.utils.LogUtils;

public class PhotoScrollListener implements AbsListView.OnScrollListener {

	final PhotoFragment fragment;

	public PhotoScrollListener(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LogUtils.LOGV(PhotoFragment.getLogTag(), "==onScrollStateChanged==" + scrollState);
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			PhotoFragment.setFlinging(fragment, true);
			// Dropping pending 784 messages stops a redraw queued by an earlier idle state from
			// running during the fling.
			PhotoFragment.getPhotoHandler(fragment).removeMessages(784);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			PhotoFragment.setFlinging(fragment, false);
			// The redraw runs one second after the list settles, and a fling within that second
			// cancels it.
			PhotoFragment.getPhotoHandler(fragment).sendEmptyMessageDelayed(784, 1000);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			PhotoFragment.setFlinging(fragment, false);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
