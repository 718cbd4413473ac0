/*
 * Processes messages for the photo fragment. Message 784 redraws the photo adapter. Message 768
 * zeroes the connect counter and connects to the PC with both sync flags false. Any other code
 * reaches only the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lormedex.wifishare.fragment.PhotoFragment;

public class PhotoFragmentHandler extends Handler {

	final PhotoFragment fragment;

	public PhotoFragmentHandler(PhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 784:
			PhotoFragment.getPhotoAdapter(fragment).notifyDataSetChanged();
			break;
		case 768:
			fragment.connectCount = 0;
			fragment.connectPc(false, false);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
