/*
 * Handles messages for the Wi-Fi AP fragment. Message 1 shows the open-network dialog with its
 * window animation, but only when the mobile-connection check returns false. Every other message
 * goes straight to the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.dialog.OpenNetDialog;
import com.lormedex.wifishare.fragment.WiFiApFragment;
import com.lormedex.wifishare.utils.LormedexApUtil;

public class WiFiApHandler extends Handler {

	final WiFiApFragment fragment;

	public WiFiApHandler(WiFiApFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!LormedexApUtil.isMobileConnected(fragment.mActivity)) {
				OpenNetDialog dialog = new OpenNetDialog(fragment.mActivity, R.style.open_net_dialog);
				Window window = dialog.getWindow();
				// The animation style is set on the window before show, so the dialog's first
				// appearance already uses it.
				window.setWindowAnimations(R.style.share_dialog_sty);
				dialog.show();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
